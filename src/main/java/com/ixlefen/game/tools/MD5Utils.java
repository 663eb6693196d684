/*
 * Hex-encodes the MD5 digest of a string.
 */
package com.ixlefen.game.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * MD5 of the UTF-8 bytes of input, as 32 lower-case hex characters.
     */
    public static String code(String input) {
        try {
            // A null input throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints negative bytes unsigned: byte -1 gives ff
                // and 10 gives 0a, so each of the 16 bytes adds exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
