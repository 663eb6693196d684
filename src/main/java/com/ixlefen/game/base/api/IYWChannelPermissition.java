package com.ixlefen.game.base.api;

import android.app.Activity;

/**
 * 功能：渠道权限申请结果处理接口
 */

public interface IYWChannelPermissition {
    /**
     * onRequestPermissionsResult
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
