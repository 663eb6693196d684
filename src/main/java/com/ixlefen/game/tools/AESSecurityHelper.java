/*
 * Encrypts text with AES under a fixed key and returns Base64; empty input and any cipher error
 * both give an empty result.
 */
package com.ixlefen.game.tools;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class AESSecurityHelper {

    /**
     * 16 bytes, so AES-128.
     */
    private static final String KEY = "ixlefen_game_key";

    private AESSecurityHelper() {
    }

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 text, Base64 without line breaks. "" stays "".
     */
    public static String encryptAES(String plain) {
        // Null input also returns here, because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding rounds up to 16-byte blocks: 5 bytes of text give 16 and 16 give 32,
            // so the Base64 result is 24 or 44 characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("encryptAES failed " + e.getMessage());
            return "";
        }
    }
}
