/*
 * A splash activity that, when its splash ends, logs the event and calls the overridable
 * onSplashStop, which here does nothing.
 */
package com.seldenix;

import com.seldenix.base.utils.LogUtil;
import com.ixlefen.game.unionsdk.YWSplashActivity;

public class XSdkLaunchActivity extends YWSplashActivity {

    public XSdkLaunchActivity() {}

     /**
     * 启动页结束回调接口
     */
    @Override
    protected void onSplashEnd() {
        LogUtil.d("onSplashEnd call onSplashStop");
        onSplashStop();
    }

    public void onSplashStop() {
    }
}
