/*
 * Builds an RSA key pair from two 256-bit primes and encodes a generated session key with the
 * public part. It checks that an instance holding the private exponent decodes the key, while the
 * public-only instance throws SecurityException.
 */
package Util.Encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.jupiter.api.Test;

class RSATest {

    @Test
    void sessionKeyEncodedWithPublicKeyDecodesWithPrivateKey() {
        SecureRandom random = new SecureRandom();
        BigInteger p = BigInteger.probablePrime(256, random);
        BigInteger q = BigInteger.probablePrime(256, random);
        BigInteger n = p.multiply(q);
        BigInteger e = BigInteger.valueOf(65537);
        // d is the inverse of e modulo (p-1)(q-1), so raising an encoded value to d modulo n gives
        // back any message below n; modInverse throws ArithmeticException if e shares a factor
        // with that product.
        BigInteger d = e.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));

        String sessionKey = RSA.generateKey(32);
        RSA client = new RSA(e.toString(), n.toString());
        String encoded = client.encode(sessionKey);

        RSA server = new RSA(e.toString(), n.toString());
        server.setPrivateKey(d.toString());
        // The expected value is the key's canonical decimal form, because new BigInteger parses
        // sessionKey as a decimal number.
        assertEquals(new BigInteger(sessionKey).toString(), server.decode(encoded));
        assertThrows(SecurityException.class, () -> client.decode(encoded));
    }
}
