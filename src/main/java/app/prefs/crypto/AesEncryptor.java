/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding under a key and IV chosen by the
 * caller. The IV is placed in front of the ciphertext in the returned Base64 text.
 */
package app.prefs.crypto;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    // Returns Base64 of the IV followed by the ciphertext.
    public String encrypt(byte[] key, byte[] iv, String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes() uses the platform default charset, so the bytes encrypted depend on it.
        byte[] bytes = plainText.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. init throws if the key is not 16, 24 or 32 bytes or the
        // IV is not 16 bytes.
        instance.init(1, secretKeySpec, new IvParameterSpec(iv));
        byte[] cipherText = instance.doFinal(bytes);
        // Example: a 16-byte IV and 20 plaintext bytes padded to 32 ciphertext bytes give a
        // 48-byte output.
        byte[] output = new byte[(iv.length + cipherText.length)];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(cipherText, 0, output, iv.length, cipherText.length);
        // Flag 0 is Base64.DEFAULT, which wraps long output in line breaks; RsaEncryptor strips
        // them.
        return new String(Base64.encode(output, 0));
    }
}
