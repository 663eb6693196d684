/*
 * Static helpers that hide, show or toggle the soft keyboard for an activity through
 * InputMethodManager.
 */
package com.seldenix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    //隐藏输入法键盘
    public static void closeKeyboard(Activity activity) {
        // A finishing activity is skipped, and so is a null one.
        if (activity != null && !activity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            // hideSoftInputFromWindow needs a view to take a window token from; with nothing
            // focused, a fresh unattached View takes its place.
            if (v == null) {
                v = new View(activity);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //显示输入法键盘
    public static void showKeyboard(Activity activity, View v) {
        if (activity == null || v == null)
            return;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Focus is requested first because showSoftInput works on the focused view;
            // SHOW_IMPLICIT makes this a request, not a forced display.
            v.requestFocus();
            inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    //切换键盘显示或隐藏
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
