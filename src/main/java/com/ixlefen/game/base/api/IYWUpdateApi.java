package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;

/**
 * 功能：内部应用更新接口
 */

public interface IYWUpdateApi {
    /**
     * 游戏内检查更新
     */
    void update(Activity activity, OnTapTapUpdateCallback cb);
}
