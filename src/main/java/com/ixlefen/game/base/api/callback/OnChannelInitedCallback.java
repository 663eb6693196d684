/*
 * Channel init outcome: success or error, each carrying the channel's result text.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：渠道初始化结果回调
 */

public interface OnChannelInitedCallback {
    void onSuccess(String result);

    void onError(String result);
}
