package com.seldenix.base;

import android.content.Context;

import com.seldenix.base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
            cfg = new JSONObject();
            try (InputStream is = ctx.getAssets().open(CFG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                cfg = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                LogUtil.w("read " + CFG_FILE + " failed:" + e.toString());
            }
        }
        return cfg;
    }
}
