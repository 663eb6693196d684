/*
 * DpPushUtil.setTags always fails it with code -1 and a fixed message.
 */
package com.ixlefen.game.base.api.push;

/**
 * 功能：推送标签设置结果回调
 */

public interface DpPushSetTagsCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
