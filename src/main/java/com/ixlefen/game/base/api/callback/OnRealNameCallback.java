package com.ixlefen.game.base.api.callback;

/**
 * 功能：实名信息结果回调
 */

public interface OnRealNameCallback {
}
