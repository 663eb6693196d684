/*
 * Thin wrappers over android.util.Log, one per level, with the tag fixed; callers pass only the
 * message.
 */
package com.seldenix.base.utils;

import android.util.Log;

/**
 * Logcat output of the XSdk layer under one tag. Not the same class as
 * com.ixlefen.game.tools.LogUtil.
 */
public class LogUtil {
    private static final String TAG = "XSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
