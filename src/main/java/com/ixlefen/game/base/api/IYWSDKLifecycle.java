/*
 * Lifecycle hooks a channel implements so each Activity event, including new intents and activity
 * results, can be forwarded to it with the current Activity.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;
import android.content.Intent;

/**
 * 功能：渠道生命周期处理接口
 */

public interface IYWSDKLifecycle {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
