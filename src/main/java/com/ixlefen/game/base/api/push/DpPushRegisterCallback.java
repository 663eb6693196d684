/*
 * DpPushUtil.regis always answers onFailure, synchronously, with code -1.
 */
package com.ixlefen.game.base.api.push;

/**
 * 功能：推送注册结果回调
 */

public interface DpPushRegisterCallback {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}
