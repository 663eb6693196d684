package com.ixlefen.game.base.api.callback;

/**
 * 功能：商品状态结果回调
 */

public interface OnProductStatusCallback {
}
