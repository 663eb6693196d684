/*
 * Reads this app's manifest meta-data and version from PackageManager, turning a failed lookup
 * into a default value instead of an exception.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用包信息
 */
public class PackageInfoUtil {

    private PackageInfoUtil() {
    }

    /**
     * Reads the application's meta-data value under key. Returns "" when it is absent.
     */
    public static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Non-string meta-data such as an integer comes back through toString, so 100 gives
            // "100"; a missing bundle and a missing key both fall to the empty default.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName may itself be null when the manifest sets none, and that null is
            // returned as is.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
