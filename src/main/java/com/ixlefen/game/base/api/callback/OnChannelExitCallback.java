/*
 * Called by a channel when its exit flow finishes, with its info text.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：渠道退出结果回调
 */

public interface OnChannelExitCallback {
    void onComplete(String info);
}
