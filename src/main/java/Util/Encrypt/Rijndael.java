/*
 * Wraps the Rijndael_Algorithm block functions behind a validated key size and block size, with
 * in-place encode/decode over byte ranges and a flag that turns on chaining. A caller constructs
 * an instance, calls initialize with key bytes to build the session key, and then calls encode or
 * decode; encipher and decipher are the raw 16-byte steps that both use. Each run seeds its
 * chaining value by enciphering 16 zero bytes, so both sides can derive the same start value from
 * the key alone. The static kodowanie and dekodowanie routines repeat the chained scheme with a
 * 192-bit key, and monteCarlo prints hex traces of repeated encryptions.
 */
package Util.Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.Arrays;

/*
 * Wrapper class for Rijndael_Algorithm. Provides a simple block-chaining
 * interface working in place on byte arrays.
 *
 */
public class Rijndael
{
    /* Session key as returned by Rijndael_Algorithm.makeKey */
    private Object sessionKey;
    /**
     * Key size in bits; initialize turns it into a byte length.
     */
    private int keysize;
    private int blocksize;
    /**
     * When true, full blocks are XORed with the previous ciphertext before encryption, and the
     * tail keystream is enciphered once more; when false, full blocks are encrypted independently.
     */
    private boolean extend;
    
    public Rijndael(Integer keysize) throws UnsupportedEncodingException
    {
        this(keysize.intValue());
    }

    public Rijndael(int keysize) throws UnsupportedEncodingException 
    {
        this(keysize, 128);
    }

    public Rijndael(int keysize, int blocksize) throws UnsupportedEncodingException
    {
        // Only 128, 192 or 256 are accepted for either size, and the check throws before any field
        // is assigned.
        if(keysize != 128 && keysize != 192 && keysize != 256) {
            throw new UnsupportedEncodingException("Invalid keysize");
        }
        if(blocksize != 128 && blocksize != 192 && blocksize != 256) {
            throw new UnsupportedEncodingException("Invalid blocksize");
        }
        this.keysize = keysize;
        this.blocksize = blocksize;
        setExtend(false);     
    }

    public Rijndael() throws UnsupportedEncodingException
    {
        this(128, 128);
    }

    /*
     * Cipher of the ETHM-1 module link: a 192-bit key (24 bytes) and chained blocks (extend),
     * as in kodowanie/dekodowanie
     */
    public static Rijndael createETHM_1(byte[] key) throws UnsupportedEncodingException
    {
        // The 192-bit size makes initialize pad or cut the supplied key to 24 bytes.
        Rijndael r = new Rijndael(192);
        r.setExtend(true);
        r.initialize(key);
        return r;
    }
    
    public final int getBlockSize() 
    {
        return blocksize;
    }
    
    public final int getKeySize()
    {
        return keysize;
    }
    
    /*
     * Generates a session key for the current instance. Must be called before encipher or decipher 
     */
    public final void initialize(byte[] key)
    {
        try
        {
            // keysize >> 3 converts bits to bytes, so 192 becomes 24. Shorter keys are padded with
            // ASCII '0' bytes and longer ones are truncated; for example, a 20-byte key for 192
            // bits gets four '0' bytes appended.
            byte[] nkey = new byte[keysize >> 3];
            Arrays.fill(nkey, (byte)'0');
            int size = key.length;
            if(size > nkey.length)
                size = nkey.length;
            System.arraycopy(key, 0, nkey, 0, size);
            sessionKey = Rijndael_Algorithm.makeKey(nkey);
        }
        catch(InvalidKeyException ex)
        {
            // For an invalid key the exception is only printed, so sessionKey keeps its previous
            // value, which is null on the first call.
            ex.printStackTrace();
        }
    }
        
    public final void encipher(byte[] block, byte[] result)
    {
        // Encrypts the 16 bytes at offset 0 of block into result using the current session key.
        Rijndael_Algorithm.blockEncrypt(block, result, 0, sessionKey);
    }

    public final void decipher(byte[] block, byte[] result) 
    {
        Rijndael_Algorithm.blockDecrypt(block, result, 0, sessionKey);
    }

    public void encode(byte[] block, int startIndex, int count) throws UnsupportedEncodingException
    {
        // The chaining value starts as the encryption of a zero block, so it depends only on the
        // key.
        byte[] CV = new byte[16];
        encipher(CV, CV);
        do
        {
            // A full 16-byte block is processed as follows: with extend it is XORed with CV, then
            // it is encrypted, and the ciphertext becomes the next CV.
            if (count > 15)
            {
                byte[] descBlock = new byte[16];
                System.arraycopy(block, startIndex, descBlock, 0, descBlock.length);
                if(isExtend())
                    for (int i = 0; i < 16; i++)
                        descBlock[i] ^= CV[i];

                encipher(descBlock, descBlock);
                System.arraycopy(descBlock, 0, CV, 0, CV.length);
                System.arraycopy(descBlock, 0, block, startIndex, descBlock.length);

                startIndex += 16;
                count -= 16;
            }
            else
            {
                // A trailing part of 0 to 15 bytes is not block-encrypted but XORed with CV as a
                // keystream; with extend, CV is enciphered first. For example, count 20 gives one
                // full block, then 4 bytes XORed with E(last ciphertext). A count that is a
                // multiple of 16 ends after the last full block with no tail step.
                byte[] descBlock = new byte[16];
                System.arraycopy(block, startIndex, descBlock, 0, count);
                if(isExtend())
                    encipher(CV, CV);
                for (int i = 0; i < 16; i++)
                    descBlock[i] ^= CV[i];
                System.arraycopy(descBlock, 0, block, startIndex, count);
                count = 0;
            }

        } while (count > 0);
    }

    /*
     * Decrypts the given block in place from index to index + count
     *
     */
    public void decode(byte[] block, int index, int count) throws UnsupportedEncodingException 
    {
        decode(block, index, count, null);
    }

    /**
     * Mirrors encode. A null CV restarts from E(zero block); otherwise decoding continues from a
     * CV returned by an earlier call. The final CV is returned so a caller can chain further
     * calls.
     */
    public byte[] decode(byte[] block, int index, int count, byte[] CV) throws UnsupportedEncodingException
    {
        if(CV == null)
        {
            CV = new byte[16];
            encipher(CV, CV);
        }
        do
        {
            if (count > 15)
            {
                // The ciphertext is saved in tempDescBlock because descBlock is decrypted in
                // place, yet the next CV must be that ciphertext, as encode sets it.
                byte[] tempDescBlock = new byte[16];
                byte[] descBlock = new byte[16];
                System.arraycopy(block, index, tempDescBlock, 0, tempDescBlock.length);
                System.arraycopy(block, index, descBlock, 0, descBlock.length);
                
                decipher(descBlock, descBlock);
                
                if(isExtend())
                    for (int i = 0; i < 16; i++)
                        descBlock[i] ^= CV[i];
                System.arraycopy(tempDescBlock, 0, CV, 0, CV.length);

                System.arraycopy(descBlock, 0, block, index, descBlock.length);

                index += 16;
                count -= 16;
            }
            else
            {
                // The tail repeats encode's keystream XOR exactly, which undoes it because XOR is
                // its own inverse.
                byte[] descBlock = new byte[16];
                System.arraycopy(block, index, descBlock, 0, count);
                if(isExtend())
                    encipher(CV, CV);

                for (int i = 0; i < 16; i++)
                    descBlock[i] ^= CV[i];
                System.arraycopy(descBlock, 0, block, index, count);
                
                count = 0;
            }

        } while (count > 0);
        return CV;
    }
    
    /**
     * Runs four rounds of 10000 chained encryptions, starting from key bytes 0,1,2,... and a zero
     * plaintext, and prints the key, the plaintext and the final ciphertext as hex. After each
     * round the key is XORed with the last ciphertext C and, for longer keys, with the one before
     * it (CL).
     */
    static void monteCarlo(int keysize) throws UnsupportedEncodingException
    {
        Rijndael ctx = new Rijndael(keysize);
        int kb = keysize / 8;
        byte[] P = new byte[16];
        byte[] C = new byte[16];
        byte[] CL = new byte[16];
        byte[] KEY = new byte[kb];
        int i, j;
        
        for (i = 0; i < KEY.length; i++)
            KEY[i] = (byte)i;
        
        for(j = 0; j < 4; j++)
        {
            bytesToHex(KEY, 0, kb);
            bytesToHex(P, 0, 16);
            
            ctx.initialize(KEY);
            
            for(i = 0; i < 10000; i++)
            {
                System.arraycopy(C, 0, CL, 0, C.length);
                ctx.encipher(P, C);
                System.arraycopy(C, 0, P, 0, P.length);
            }
            
            bytesToHex(C, 0, 16);
            
            // For 128 bits the key is XORed with C. For 192 bits, bytes 0-7 take CL[8..15] and
            // bytes 8-23 take C, and bytes 16-23 take CL[8..15] again below. For 256 bits, bytes
            // 0-15 take CL, bytes 16-31 take C, and bytes 16-31 then also take CL.
            for (int x = 0; x < kb; x++)
                if(keysize == 192)
                    if(x < 8)
                        KEY[x] ^= CL[8+x];
                    else
                        KEY[x] ^= C[x-8];
                else
                    if(keysize == 256)
                        if(x < 16)
                            KEY[x] ^= CL[x];
                        else
                            KEY[x] ^= C[x-16];
                    else
                        KEY[x] ^= C[x];
            
            
            if(keysize == 192)
                for(int x = 0; x < 8; x++)
                    KEY[x + 16] ^= CL[x+8];
            else if(keysize == 256)
                for(int x = 0; x < 16; x++)
                    KEY[x + 16] ^= CL[x];
            }
    }
    /**
     * Prints bytes from index while i < count as uppercase two-digit hex followed by a space.
     * Masking with & 0xf after >> 4 keeps negative bytes correct; for example, (byte)0xAB prints
     * "AB ".
     */
    static void bytesToHex(byte[] block, int index, int count) 
    {
        for(int i = index; i < count; i++)
        {
            if(((block[i] >> 4) & 0xf) < 10)
                System.out.print((char)(((block[i] >> 4) & 0xf) + '0'));
            else
                System.out.print((char)(((block[i] >> 4) & 0xf) + 'A' - 10));
            if((block[i] & 0xf) < 10)
                System.out.print((char)((block[i] & 0xf) + '0'));
            else
                System.out.print((char)((block[i] & 0xf) + 'A' - 10));
            System.out.print(" ");
        }

    }

    /**
     * Applies the same chained scheme as encode with extend on, using the first 24 bytes of klucz
     * as a 192-bit key, so klucz needs at least 24 bytes. P is reused across iterations, but only
     * count bytes of the tail are written back.
     */
    static void kodowanie(byte[] block, int index, int count, byte[] klucz) throws UnsupportedEncodingException
    {
        Rijndael ctx = new Rijndael(192);
        byte[] P = new byte[16];
        byte[] CV = new byte[16];
        byte[] KEY = new byte[24];
        int i;
        
        for(i = 0;i < 24;i++)
            KEY[i] = klucz[i];
        
        
        ctx.initialize(KEY);

        //tworzenie initialization vector
        ctx.encipher(CV, CV);
        
        do
        {
            if(count > 15)
            {
                // count is reduced before the block is handled, so a length that is a multiple of
                // 16 ends the loop right after its last full block.
                count -= 16;
                System.arraycopy(block, index, P, 0, P.length);
                for(i=0;i < 16;i++)
                    P[i] ^= CV[i];
                
                ctx.encipher(P, P);
                System.arraycopy(P, 0, CV, 0, CV.length);
                System.arraycopy(P, 0, block, index, P.length);
                index += 16;
            }
            else
            {
                System.arraycopy(block, index, P, 0, count);
                ctx.encipher(CV, CV);
                for(i=0;i < 16;i++)
                    P[i] ^= CV[i];
                System.arraycopy(P, 0, block, index, count);
                count = 0;
            }
        } while (count>0);
    }
    
    /**
     * Inverse of kodowanie: each block is deciphered and XORed with CV, and CV is then replaced by
     * that block's ciphertext, which was saved in TEMP before decryption.
     */
    static void dekodowanie(byte[] block, int index, int count, byte[] klucz) throws UnsupportedEncodingException
    {
        Rijndael ctx = new Rijndael(192);
        byte[] TEMP = new byte[16];
        byte[] C = new byte[16];
        byte[] CL = new byte[16];
        byte[] CV = new byte[16];
        byte[] KEY = new byte[24];
        int i;
        
        for(i = 0;i < 24;i++)
            KEY[i] = klucz[i];
        
        ctx.initialize(KEY);
        ctx.encipher(CV, CV);
        
        do {
            if(count > 15)
            {
                count -= 16;
                System.arraycopy(block, index, TEMP, 0, TEMP.length);
                System.arraycopy(block, index, C, 0, C.length);
                
                ctx.decipher(C, C);
                
                for(i=0;i < 16;i++) {
                    C[i] ^= CV[i];
                    CV[i] = TEMP[i];
                }
                
                System.arraycopy(C, 0, block, index, C.length);                
                index += 16;
            }
            else
            {
                System.arraycopy(block, index, C, 0, count);
                // The tail uses the same extra encipher of CV as kodowanie, so the XOR reproduces
                // the original bytes.
                ctx.encipher(CV, CV);
                for(i=0;i<16;i++) C[i] ^= CV[i];
                
                System.arraycopy(C, 0, block, index, count);
                count = 0;
            }
        } while (count>0);
    }

    public boolean isExtend()
    {
        return extend;
    }

    /**
     * Must be set the same way for encoding and decoding the same data, because it changes both
     * the full-block chaining and the tail keystream.
     */
    public void setExtend(boolean xor)
    {
        this.extend = xor;
    }
}
