/*
 * Stand-in for the GM store SDK (gmsupersdk) entry point GMHelper. It is a stand-in, not the real
 * SDK: written from its caller (BT2ChannelGameSDK) only. Opening the store shows nothing; it
 * answers as a player who taps top-up.
 */
package com.qipa.gmsupersdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qipa.gmsupersdk.constant.FunctionType;

public class GMHelper {

    private static GMHelper instance;
    private static Activity activity;

    /**
     * Store type of the last openGMStore call (null for the one-argument form or a null type).
     */
    public FunctionType lastFunctionType;

    public static void init(Activity activity) {
        GMHelper.activity = activity;
    }

    public static synchronized GMHelper geApi() {
        if (instance == null) {
            instance = new GMHelper();
        }
        return instance;
    }

    public void openGMStore(FunctionType type, Activity activity, final IGmTopupListen listen) {
        lastFunctionType = type;
        new Handler(Looper.getMainLooper()).post(listen::onTopupClick);
    }

    public void openGMStore(final IGmTopupListen listen) {
        openGMStore(null, activity, listen);
    }
}
