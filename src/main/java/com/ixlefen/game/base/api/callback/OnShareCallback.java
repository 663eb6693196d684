package com.ixlefen.game.base.api.callback;

/**
 * 功能：分享结果回调
 */

public interface OnShareCallback {
}
