package com.ixlefen.game.base.api.callback;

/**
 * 功能：会员状态结果回调
 */

public interface OnGameVIPCallback {
}
