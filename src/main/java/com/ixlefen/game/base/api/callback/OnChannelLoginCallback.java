/*
 * Channel login outcome: success with JSON, failure with a code and message, plus separate text
 * for the log report.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：渠道登录结果回调
 */

public interface OnChannelLoginCallback {
    /**
     * result is the channel login JSON; its "channelUserId" names the channel user.
     */
    void onSuccess(String result);

    void onFailed(int errorCode, String errorMsg);

    void onLogReport(String result);
}
