/*
 * An eagerly created singleton that the plugin hooks go through. onLoginSuccess only logs.
 * showRewardAd calls onAdShowFailed at once on the caller's thread, so the callback has already
 * run when showRewardAd returns.
 */
package com.seldenix.base.plugin;

import android.app.Activity;

import com.seldenix.base.plugin.ad.AdLoader;
import com.seldenix.base.utils.LogUtil;

/**
 * Entry to the optional plugins. No ad plugin is part of this project, so a reward ad always
 * fails to show.
 */
public class PluginMgr {
    private static final PluginMgr instance = new PluginMgr();

    private PluginMgr() {
    }

    public static PluginMgr getInstance() {
        return instance;
    }

    public void onLoginSuccess(Activity activity) {
        LogUtil.d("PluginMgr onLoginSuccess");
    }

    public void showRewardAd(Activity activity, AdLoader.CommonAdParams params, AdLoader.AdCallback callback) {
        LogUtil.w("PluginMgr showRewardAd: no ad plugin");
        // params and callback must not be null, because both are used without a check.
        callback.onAdShowFailed("no ad plugin", params.scene, params.placement);
    }
}
