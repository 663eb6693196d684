/*
 * DpPushUtil.bindAlias always answers onFailure with code -1.
 */
package com.ixlefen.game.base.api.push;

/**
 * 功能：推送别名绑定结果回调
 */

public interface DpBindAliasCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
