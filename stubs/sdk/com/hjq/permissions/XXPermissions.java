/*
 * Stand-in for the permissions library's request builder. It is a stand-in (a working
 * replacement), not the library: written from its caller (LaunchActivity) only.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for runtime permissions: XXPermissions.with(activity).permission(list).request(cb).
 */
public class XXPermissions {

    private static final int REQUEST_CODE = 1024;

    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Answers onGranted(list, true) at once when all are granted already; otherwise asks for the
     * missing ones through a headless fragment, which answers when the result arrives.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Headless fragment that receives the system's answer, reports it and removes itself.
     */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        List<String> missing;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept over configuration changes, so the request is made once and its fields stay.
            setRetainInstance(true);
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] results, int[] grantResults) {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!missing.contains(permission)) {
                    granted.add(permission);
                }
            }
            // An interrupted request gives empty arrays: then all the missing ones count as denied.
            for (String permission : missing) {
                int i = Arrays.asList(results).indexOf(permission);
                if (i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean never = false;
            for (String permission : denied) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            } else {
                callback.onDenied(denied, never);
            }
        }
    }
}
