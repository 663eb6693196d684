/*
 * Reads raw resources and streams as UTF-8 text. getRawString looks the resource up by name and
 * turns a failed lookup or read into an empty result.
 */
package com.ixlefen.game.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 通用工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * Reads res/raw/rawResName as UTF-8 text. Returns "" when there is no such resource.
     */
    public static String getRawString(Context context, String rawResName) {
        int id = context.getResources().getIdentifier(rawResName, "raw", context.getPackageName());
        // getIdentifier answers 0 when no raw resource has this name.
        if (id == 0) {
            return "";
        }
        try (InputStream is = context.getResources().openRawResource(id)) {
            return readText(is);
        } catch (Exception e) {
            LogUtil.e("raw " + rawResName + " not read: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the whole stream as UTF-8 text; the caller closes it.
     */
    static String readText(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads in 1024-byte chunks until -1; the bytes are decoded only at the end, so a
        // multi-byte character split across two chunks still decodes whole.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
