/*
 * Performs plain RSA arithmetic on decimal strings. The constructor takes the exponent e and the
 * modulus n, and setPrivateKey adds d. encode and decode both pass their key to convertText, which
 * raises the number to that key's power modulo n. decode therefore needs setPrivateKey to have
 * been called first.
 */
package Util.Encrypt;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class RSA
{
    private BigInteger e;
    private BigInteger d;
    private BigInteger n;

    public RSA(String strE, String strN) 
    {
        e = new BigInteger(strE, 10);
        n = new BigInteger(strN, 10);
    }

    public void setPrivateKey(String strD)
    {
        d = new BigInteger(strD, 10);
    }

    public String encode(String text) throws SecurityException
    {
        if((e != null) && (n != null))
        {
            return convertText(e, n, text);
        }
        else 
        {
            throw new SecurityException("Public key is unknown");
        }
    }

    public String decode(String text) throws SecurityException
    {
        if((d != null) && (n != null))
        {
            return convertText(d, n, text);
        }
        else 
        {
            throw new SecurityException("Private key is unknown");
        }
    }

    /**
     * Builds a string of len random decimal digits from SecureRandom; for example, len 3 might
     * give "407", and len 0 gives an empty string.
     */
    public static String generateKey(int len)
    {
        Random rnd = new SecureRandom();
        String b = new String();
        for (int i = 0; i < len; i++)
        {
            int z = rnd.nextInt(10);
            b = b + Integer.toString(z);
        }
        return b;
    }

    public static String convertText(BigInteger key, BigInteger secondKey, String text)
    {
        // Only integers strictly between 0 and n are accepted; for example, with n = 33 and key 3,
        // the text "4" becomes 4^3 mod 33 = 64 mod 33 = "31".
        BigInteger data = new BigInteger(text, 10);

        if(data.compareTo(secondKey) >= 0) throw new SecurityException("Data is >= that n");
        if(data.compareTo(BigInteger.ZERO) <= 0) throw new SecurityException("Data is <= that 0");

        BigInteger dataConvert = data.modPow(key, secondKey);
        return dataConvert.toString();
    }
}
