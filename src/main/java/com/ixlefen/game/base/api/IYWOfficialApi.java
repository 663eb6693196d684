package com.ixlefen.game.base.api;

import android.app.Activity;

/**
 * 功能：适用于阅文自己的渠道的接口
 */

public interface IYWOfficialApi {

    /**
     * 渠道内注销账号
     */
    void deleteAccount(Activity activity);
}
