/*
 * Process-wide front for solar tracking that does no tracking. initAdChannel sets a flag without
 * reading its params, and each later event, login or lifecycle call only logs, and only once that
 * flag is set.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;

import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

/**
 * Front of the solar tracking SDK. No such SDK is in the project: it keeps its state and logs.
 * Before initAdChannel every call does nothing.
 */
public class YWSolarAdControl {

    private static final String TAG = "YWSolarAdControl";
    private static YWSolarAdControl instance;
    private boolean inited;

    /**
     * Lazily creates one instance; the method is synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized YWSolarAdControl get() {
        if (instance == null) {
            instance = new YWSolarAdControl();
        }
        return instance;
    }

    /**
     * Any jsonParams, even malformed, marks it inited, and repeated calls only log again.
     */
    public void initAdChannel(Activity activity, String jsonParams) {
        inited = true;
        LogUtil.d(TAG, "initAdChannel " + jsonParams);
    }

    public void setCustomEvent(JSONObject event) {
        if (inited) {
            LogUtil.d(TAG, "setCustomEvent " + event);
        }
    }

    public void setLoginData(JSONObject loginData) {
        if (inited) {
            LogUtil.d(TAG, "setLoginData " + loginData);
        }
    }

    public void onResume(Activity activity) {
        if (inited) {
            LogUtil.d(TAG, "onResume");
        }
    }

    public void onPause(Activity activity) {
        if (inited) {
            LogUtil.d(TAG, "onPause");
        }
    }
}
