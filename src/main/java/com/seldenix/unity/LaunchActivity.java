/*
 * The launch screen: once the splash ends it asks the user to accept an agreement, then handles
 * permissions and passes control to MainActivity. Declining ends the process. Accepting collects
 * the permissions the manifest declares, marks DownLoader as able to install when
 * REQUEST_INSTALL_PACKAGES is among them, and asks for them at runtime only when both the target
 * SDK and the high-permission setting in AppCfg allow it. Every path through the permission step,
 * including a denial, ends in startGameActivity, which opens MainActivity and finishes this
 * activity. If MainActivity.mActivity is already set when this activity is created, it finishes
 * straight away.
 */
package com.seldenix.unity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.seldenix.XSdkLaunchActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends XSdkLaunchActivity {

    /**
     * Besides returning the list, this sets DownLoader's install flag, so it must run before any
     * install-type download.
     */
    private List<String> getManifestPermissions() {
        List<String> permissions = new ArrayList<>();
        try {
            String[] requested = getPackageManager().getPackageInfo(this.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String permission : requested) {
                    // When skipAlertWndPermission is true in AppCfg, any name containing
                    // SYSTEM_ALERT_WINDOW is dropped before it can be requested.
                    if (AppCfg.getCfg(this).optBoolean(AppCfg.skipAlertWndPermission) && permission.contains("SYSTEM_ALERT_WINDOW")) {
                        continue;
                    }
                    // A substring match, so any permission name that contains this text counts.
                    if(permission.contains("REQUEST_INSTALL_PACKAGES")) {
                        DownLoader.getInstance().setHasPermission();
                    }
                    permissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty list is returned and the game still starts.
            e.printStackTrace();
        }
        return permissions;
    }

    private void getPermission() {
        boolean getHighPermission = AppCfg.getCfg(this).optBoolean(AppCfg.getHighPermission);
        LogUtil.d("getHighPermission:" + getHighPermission);
        List<String> permissions = getManifestPermissions();
        // 只有 targetSdkVersion >= 23 才有动态权限。
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && getHighPermission) {
            LogUtil.d("permissions.length:" + permissions.size());
            for (String permission : permissions) {
                LogUtil.d("permission:" + permission);
            }

            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtil.d(all ? "获取权限成功" : "获取部分权限成功，但部分权限未正常授予");
                            onPermissionSuccess();
                        }
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtil.d(never ? "被永久拒绝授权" : "获取权限失败");
                            // A denial, even a permanent one, still starts the game, so the game
                            // starts whether or not any permission was granted.
                            onPermissionSuccess();
                        }
                    });
        } else {
            LogUtil.d("direct permiss success");
            onPermissionSuccess();
        }
    }

    private void onPermissionSuccess() { //启动 MainActivity
        startGameActivity();
    }

    private void startGameActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this activity off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("LaunchActivity::onCreate!");
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate, and only finish is called; the rest of onCreate still
        // runs.
        if(MainActivity.mActivity != null) {
            LogUtil.d("LaunchActivity::onCreate exist!");
            finish();//MainActivity 已存在时关闭本 Activity
        }
    }

    @Override
    public void onSplashStop() {
        LogUtil.d("onSplashStop show agree dialog");
        AgreeDialog.showDialog(this, new AgreeDialog.AgreeListener() {
            @Override
            public void onAgree(boolean agree) {
                if(agree) getPermission();
                else {
                    finish();
                    // Declining ends the whole process, not just this activity.
                    System.exit(0);
                }
            }
        });
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time focus returns, for example after the agree dialog or a permission prompt
        // closes, not just once.
        if(hasFocus) {
            com.seldenix.base.utils.System.hideNavigationBar(this);
        }
    }
}
