/*
 * Stand-in for the permissions library's result callback. It is a stand-in (a working
 * replacement), not the library: written from its caller (LaunchActivity) only.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * @param permissions the requested permissions that are granted
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the requested permissions that are denied
     * @param never       true when a denied one may not be asked for again
     */
    void onDenied(List<String> permissions, boolean never);
}
