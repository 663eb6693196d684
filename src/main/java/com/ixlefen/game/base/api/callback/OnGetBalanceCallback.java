package com.ixlefen.game.base.api.callback;

/**
 * 功能：余额查询结果回调
 */

public interface OnGetBalanceCallback {
}
