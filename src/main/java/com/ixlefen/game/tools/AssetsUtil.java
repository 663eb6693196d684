/*
 * Opens an asset, reads it fully as UTF-8 through Utils.readText and parses it as a JSON object,
 * closing the stream in every case.
 */
package com.ixlefen.game.tools;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * assets 文件读取
 */
public class AssetsUtil {

    private AssetsUtil() {
    }

    /**
     * Reads assets/name (the name is used as given) as a JSON object. Returns null when the asset
     * is missing or not a JSON object.
     */
    public static JSONObject getAssetsJson(Context context, String name) {
        try (InputStream is = context.getAssets().open(name)) {
            return new JSONObject(Utils.readText(is));
        } catch (Exception e) {
            LogUtil.d("assets " + name + " not read: " + e.getMessage());
            return null;
        }
    }
}
