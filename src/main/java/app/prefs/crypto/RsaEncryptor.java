/*
 * Encrypts bytes with an RSA public key, using OAEP with SHA-256 or PKCS#1 v1.5 padding chosen by
 * name. The input is split into chunks that each fit one RSA block, each chunk is encrypted on its
 * own, and the outputs are joined and Base64-encoded on one line.
 */
package app.prefs.crypto;

import android.util.Base64;

import app.common.text.util.StringConcat;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    
    // Encrypts the input in chunks that fit the key size and returns Base64 without line breaks.
    public String encrypt(byte[] secretKey, PublicKey publicKey, String padding) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final String transformation;
        // Any padding name other than these two throws IllegalArgumentException before a cipher is
        // created, and a null name throws NullPointerException.
        switch (padding) {
            case "OAEPPadding":
                transformation = "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING";
                break;
            case "PKCS1Padding":
                transformation = "RSA/ECB/PKCS1Padding";
                break;
            default:
                throw new IllegalArgumentException(StringConcat.concat("Incorrect padding: ", padding));
        }
        
        final Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        
        if (!(publicKey instanceof RSAKey)) {
            throw new IllegalArgumentException("PublicKey should be instance of RsaKey");
        }
        // Key size in bits comes from the modulus, for example 2048.
        final int keySize = ((RSAKey) publicKey).getModulus().bitLength();
        final int blockSize;
        // RSA ciphers often report a block size of 0. In that case the largest plaintext per chunk
        // is the modulus bytes minus the padding overhead: 66 for OAEP with SHA-256 and 11 for
        // PKCS1. For a 2048-bit key that gives 190 and 245.
        if (cipher.getBlockSize() != 0) {
            blockSize = cipher.getBlockSize();
        } else {
            switch (padding) {
                case "OAEPPadding":
                    blockSize = (keySize / 8) - 66;
                    break;
                case "PKCS1Padding":
                    blockSize = (keySize / 8) - 11;
                    break;
                default:
                    blockSize = keySize / 8;
            }
        }
        final int cipherBlockSize = keySize / 8;
        // Ceiling of input length over chunk size, times modulus bytes. Example: 300 bytes with a
        // 245-byte chunk size gives 2 chunks and 512 bytes. Empty input gives 0 bytes and an empty
        // string.
        final int encryptedBytesCount = (secretKey.length / blockSize + (secretKey.length % blockSize > 0 ? 1 : 0)) * cipherBlockSize;
        final byte[] encrypted = new byte[encryptedBytesCount];
        int encryptedOffset = 0;
        for (int inputOffset = 0; inputOffset < secretKey.length; inputOffset += blockSize) {
            // Each doFinal resets the cipher, so the next chunk is encrypted independently.
            final byte[] tmp = cipher.doFinal(Arrays.copyOfRange(secretKey, inputOffset, Math.min(inputOffset + blockSize, secretKey.length)));
            System.arraycopy(tmp, 0, encrypted, encryptedOffset, tmp.length);
            encryptedOffset += tmp.length;
        }
        
        return new String(Base64.encode(encrypted, Base64.DEFAULT)).replaceAll("(\\r|\\n)", "");
    }
}
