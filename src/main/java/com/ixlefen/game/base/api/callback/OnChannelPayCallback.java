/*
 * PayControl maps onSuccess to a code-0 result and onFailed to code -1.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：渠道支付结果回调
 */

public interface OnChannelPayCallback {
    void onSuccess(String result);

    void onFailed(String result);
}
