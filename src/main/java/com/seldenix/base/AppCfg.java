/*
 * The constants are key names to look up in the object that getCfg returns. getCfg is
 * synchronized, so concurrent first calls read the asset only once. Every caller gets the same
 * cached object, so a change one caller makes to it is seen by all.
 */
package com.seldenix.base;

import android.content.Context;

import com.ixlefen.game.tools.AssetsUtil;

import org.json.JSONObject;

/**
 * The app's settings, read once from assets/xsdk_cfg.json and kept for the process. Besides the
 * keys below, callers read "plat_id", "cdn_append_plat", "call_super_onRestoreInstanceState"
 * and "call_super_onSaveInstanceState".
 */
public class AppCfg {
    public static final String channelId = "channelId";
    public static final String getHighPermission = "getHighPermission";
    public static final String skipAlertWndPermission = "skipAlertWndPermission";

    private static final String CFG_FILE = "xsdk_cfg.json";
    private static JSONObject cfg = null;

    /**
     * Never null: a missing or unparseable file gives an empty object.
     */
    public static synchronized JSONObject getCfg(Context ctx) {
        if (cfg == null) {
            JSONObject read = AssetsUtil.getAssetsJson(ctx, CFG_FILE);
            // A null from AssetsUtil also caches the empty object, so a missing file is not read
            // again.
            cfg = read != null ? read : new JSONObject();
        }
        return cfg;
    }
}
