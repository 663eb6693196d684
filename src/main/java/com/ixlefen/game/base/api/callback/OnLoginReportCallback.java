/*
 * Reports a game login outcome back, each outcome carrying the Activity, an error code and a
 * message.
 */
package com.ixlefen.game.base.api.callback;

import android.app.Activity;

/**
 * 功能：游戏登录结果回调cp
 */

public interface OnLoginReportCallback {
    void reportLoginSuccess(Activity activity, int errorCode, String errorMessage);

    void reportLoginFailed(Activity activity, int errorCode, String errorMessage);
}
