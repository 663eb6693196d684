/*
 * Reads and writes single string values in a private SharedPreferences file named by the caller;
 * the singleton holds no state of its own.
 */
package com.ixlefen.game.tools;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class SPUtils {

    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public String getValueByKey(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void putData(Context context, String spName, String key, String value) {
        // apply writes to disk in the background, but a later getValueByKey on the same file
        // already sees the new value.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
