/*
 * Delivers the string result of an extra function invoked through a channel's otherFunction.
 */
package com.ixlefen.game.base.api.callback;

/**
 * 功能：游戏调起功能后，sdk告知cp结果
 */

public interface OnOtherFuncCallback {
    void onComplete(String result);
}
