/*
 * Turns a text into Base64 AES cipher text under the fixed KEY, building a new Cipher on each call
 * so that calls share no state.
 */
package com.ralrarix.motorfans.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a value (the phone number) for the account requests: AES/ECB/PKCS5Padding with the key
 * the backend shares, in Base64.
 */
public class AESUtils {
    static final String KEY = "mf-mobile-aes-16";

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key whose UTF-8 bytes are not 16, 24 or 32 long, surfaces as
            // an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
