package com.ixlefen.game.tools;

/**
 * RSA 加密
 */
public class RSAHelper {

    /**
     * While false, YWGameTools sends request bodies plain and never calls the native method.
     */
    public static boolean isEncrypt = false;

    /**
     * Implemented in a native library that is not part of this project (and not loaded here), so
     * it may only be called when isEncrypt is true and that library is present.
     */
    public static native String getRsaEncryptNative(String content, String key);
}
