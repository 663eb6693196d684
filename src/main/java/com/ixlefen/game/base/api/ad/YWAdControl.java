/*
 * Keeps one process-wide ad front whose only state is whether initAdChannel has run. Until then
 * setCustomEvent, onResume and onPause return without logging, and afterwards they only log.
 * getADChannelId goes straight to AdChannelUtil and works without init.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;
import android.content.Context;

import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

/**
 * Front of the market ad SDK named by AdChannelUtil (toutiao / gdt). No such SDK is in the
 * project: it keeps its state and logs. Before initAdChannel every call does nothing.
 */
public class YWAdControl {

    private static final String TAG = "YWAdControl";
    private static YWAdControl instance;
    private boolean inited;

    public static synchronized YWAdControl getInstance() {
        if (instance == null) {
            instance = new YWAdControl();
        }
        return instance;
    }

    /**
     * The context is not used; this returns the same lazily created instance as getInstance.
     */
    public static YWAdControl initInstance(Context context) {
        return getInstance();
    }

    public String getADChannelId(Activity activity) {
        return AdChannelUtil.getAdChannel(activity);
    }

    /**
     * jsonParams is only logged, never parsed, so any text, even invalid JSON, marks the front as
     * inited.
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
