/*
 * Push message events with their text and extra data; DpPushUtil keeps no callback, so it never
 * calls these.
 */
package com.ixlefen.game.base.api.push;

import android.content.Context;

/**
 * 功能：推送消息回调
 */

public interface DpPushCallback {
    void onPassThrough(Context context, String msg, String extData);

    void onNotificationShowed(Context context, String msg, String extData);

    void onNotificationClicked(Context context, String msg, String extData);
}
