package com.ixlefen.game.base.api.callback;

/**
 * 功能：云更新回调
 */

public interface OnTapTapUpdateCallback {
    /**
     * 取消游戏内更新
     */
    void onCancel();
}
