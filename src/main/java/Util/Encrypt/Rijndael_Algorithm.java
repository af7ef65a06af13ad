/*
 * Encrypts and decrypts single 16-byte AES blocks. makeKey turns raw key bytes into a session key,
 * which is a Cipher pair. blockEncrypt and blockDecrypt use its first or second cipher on the 16
 * bytes starting at inOffset.
 */
package Util.Encrypt;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * Rijndael with 128-bit blocks (AES) on single 16-byte blocks, through javax.crypto.
 * The session key is a pair of ciphers: [0] encrypts, [1] decrypts.
 */
public final class Rijndael_Algorithm
{
    private static final int BLOCK_SIZE = 16;

    private Rijndael_Algorithm()
    {
    }

    public static Object makeKey(byte[] k) throws InvalidKeyException
    {
        try
        {
            // The key length must suit AES, which means 16, 24 or 32 bytes; any other length makes
            // init throw InvalidKeyException, which is passed on unchanged.
            SecretKeySpec key = new SecretKeySpec(k, "AES");
            Cipher encrypt = Cipher.getInstance("AES/ECB/NoPadding");
            encrypt.init(Cipher.ENCRYPT_MODE, key);
            Cipher decrypt = Cipher.getInstance("AES/ECB/NoPadding");
            decrypt.init(Cipher.DECRYPT_MODE, key);
            return new Cipher[] { encrypt, decrypt };
        }
        catch(InvalidKeyException ex)
        {
            throw ex;
        }
        catch(GeneralSecurityException ex)
        {
            // Other failures, such as the transformation being unavailable, become unchecked
            // exceptions, since callers declare only InvalidKeyException.
            throw new IllegalStateException(ex);
        }
    }

    public static void blockEncrypt(byte[] in, byte[] result, int inOffset, Object sessionKey)
    {
        run(((Cipher[]) sessionKey)[0], in, result, inOffset);
    }

    public static void blockDecrypt(byte[] in, byte[] result, int inOffset, Object sessionKey)
    {
        run(((Cipher[]) sessionKey)[1], in, result, inOffset);
    }

    private static void run(Cipher cipher, byte[] in, byte[] result, int inOffset)
    {
        // Cipher objects keep state, so threads sharing one session key take turns.
        synchronized(cipher)
        {
            try
            {
                byte[] out = cipher.doFinal(in, inOffset, BLOCK_SIZE);
                System.arraycopy(out, 0, result, 0, BLOCK_SIZE);
            }
            catch(GeneralSecurityException ex)
            {
                throw new IllegalStateException(ex);
            }
        }
    }
}
