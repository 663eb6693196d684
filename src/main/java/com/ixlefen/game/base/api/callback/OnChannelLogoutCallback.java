/*
 * LoginOutControl wraps this and treats any completion as a successful logout with code 0.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：渠道登出结果回调
 */

public interface OnChannelLogoutCallback {
    void onComplete(String info);
}
