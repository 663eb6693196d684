/*
 * Checks whether an app is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInstalled {

    /**
     * True when the package manager knows packageName. From Android 11 on, the package must be
     * visible to this app (manifest queries).
     */
    public static boolean isInstalled(Context ctx, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
