package com.solsavo.scm_leavenworth.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's encrypted answers: AES/CBC/PKCS5Padding, Base64 text, with the first 16
 * bytes of the key (zero padded) as both key and IV.
 */
public class DataEncryptDecrypt {

    public String Decrypt(String text, String key) throws Exception {
        // Arrays.copyOf cuts the UTF-8 bytes to 16 or pads them with zeros, so this is always
        // AES-128.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        // A wrong key or damaged text makes doFinal throw, and the exception reaches the caller.
        byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
