/*
 * Looks up a mipmap by name at run time and loads it as a Drawable.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源查找
 */
public class YWResourceUtils {

    private YWResourceUtils() {
    }

    /**
     * Despite the name, returns the mipmap named name as a Drawable, or null when there is none.
     */
    public static Drawable getMipMapResId(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, which becomes null here.
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return context.getDrawable(id);
    }
}
