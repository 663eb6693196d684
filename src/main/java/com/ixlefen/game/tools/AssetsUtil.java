package com.ixlefen.game.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            LogUtil.d("assets " + name + " not read: " + e.getMessage());
            return null;
        }
    }
}
