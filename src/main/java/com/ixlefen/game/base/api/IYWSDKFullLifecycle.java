/*
 * Lifecycle hooks that a channel SDK receives from the host Activity. onCreate,
 * onSaveInstanceState and onConfigurationChanged must be implemented. The Bundle overload of
 * onCreate, the state restore and the focus change have defaults that only log, and onKeyDown has
 * a default that does nothing.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.tools.LogUtil;

/**
 * 功能：渠道全生命周期处理接口
 */

public interface IYWSDKFullLifecycle extends IYWChannelPermissition {
    /**
     * onCreate
     */
    void onCreate(Activity activity);

    default void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.d("onCreate with savedInstanceState");
    }

    /**
     * onSaveInstanceState
     */
    void onSaveInstanceState(Activity activity,Bundle outState);

    default void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("onRestoreInstanceState");
    }

    /**
     * onConfigurationChanged
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    default void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("onWindowFocusChanged");
    }

    /**
     * Returns false by default, which under Android's key handling leaves the event unconsumed.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event){
        return false;
    }
}
