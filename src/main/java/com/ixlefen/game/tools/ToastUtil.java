/*
 * Shows a long-duration toast, creating and showing it in one step and keeping nothing.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Must be called on the UI thread.
     */
    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
