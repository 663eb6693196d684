/*
 * Handles an app update: a dialog asks the user, then either opens a link or downloads an APK and
 * starts the system installer. A single shared instance keeps the activity, the dialog, the dialog
 * texts and the install-permission flag across calls. init must set the activity before download,
 * because the dialog, the UI-thread callbacks, the file path and the install intent all use it.
 * Install-type downloads go ahead only after LaunchActivity has called setHasPermission. Download
 * callbacks reach the dialog through runOnUiThread, and a successful download leads to
 * installApkO.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LogUtil;

import java.io.File;

import org.json.JSONObject;

public class DownLoader {
    /**
     * Created on first getInstance call; every caller then shares the same activity, dialog and
     * flag.
     */
    private static DownLoader instance = null;

    private Activity activity = null;
    private DownloadDialog downloadDialog = null;

    private JSONObject desc = null;
    /**
     * Set only by setHasPermission; while false, only "goto" requests get past the check in
     * download.
     */
    private boolean hasPermission = false;

    private DownLoader() {
    }
    public static DownLoader getInstance() {
        if (instance == null)
            instance = new DownLoader();

        return instance;

    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setHasPermission() {
        hasPermission = true;
    }

    public void download(final boolean force, final String downloadType, final String url, JSONObject jsonDesc) {
        // "goto" only hands the url to openUrl and installs nothing, so it skips the
        // install-permission check; any other type is refused and logged.
        if(!downloadType.equals("goto") && !hasPermission) {
            LogUtil.w("该包未设置 REQUEST_INSTALL_PACKAGES 权限，无法安装apk！");
            return;
        }

        // Stored before showDialog, because the dialog texts are read from desc inside the posted
        // runnable.
        desc = jsonDesc;

        showDialog(force, new DownloadDialog.DownloadListener() {
            @Override
            public void onConfirm() {
                if(downloadType.equals("goto")) {
                    com.seldenix.base.utils.System.openUrl(activity, url);
                    return;
                }
                // Every download goes to the same last.apk path, so a file left from an earlier
                // download is removed first.
                final String apkPath = getDownloadFileName();
                deleteFile(apkPath);
                // 开始下载。。。
                HttpUtil.download(url, apkPath, new HttpUtil.DownloadListener() {
                    @Override
                    public void onFailed(final String error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canceledDialog();
                                LogUtil.e(error);
                                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long recvSize, final long size) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Percentage from byte counts, for example 2,500,000 of 10,000,000
                                // bytes gives 0.25 * 100 = 25.
                                downloadDialog.setProgress((int) (recvSize * 1.0f / size * 100));
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canceledDialog();
                                //安装更新安装包
                                installApkO(apkPath);
                            }
                        });
                    }
                });
            }
        });
    }

    private void showDialog(final boolean forceUpgrade, final DownloadDialog.DownloadListener downloadListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and then reused, so its texts and the forceUpgrade
                // choice come from the first call; later calls only show it again.
                if(downloadDialog == null) {
                    try {
                        // If desc has no downloadDlg object, descJson is null and the catch below
                        // takes over, so downloadDialog stays null and nothing is shown.
                        JSONObject descJson = desc.optJSONObject("downloadDlg");
                        String lang = com.seldenix.base.utils.System.getLanguage();
                        // The language-specific key such as "title-" plus the language code comes
                        // first, then the plain key, then the default; the other three texts
                        // follow the same order.
                        String title = descJson.optString("title-" + lang, descJson.optString("title", "更新安装包"));
                        String info = descJson.optString("desc-" + lang, descJson.optString("desc", ""));
                        String btnConfirmTxt = descJson.optString("confirm-" + lang, descJson.optString("confirm", ""));
                        String btnCancelTxt = descJson.optString("cancel-" + lang, descJson.optString("cancel", ""));
                        if (forceUpgrade)
                            btnCancelTxt = ""; // 强制升级不显示 btnCancel

                        downloadDialog = new DownloadDialog(activity, title, info, btnConfirmTxt, btnCancelTxt, downloadListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (downloadDialog != null && !downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }
        });
   }

    private void canceledDialog() {
        if(downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    private void deleteFile(String path) {
        File file = new File(path);
        if(file.isFile() && file.exists()) {
            file.delete();
        }
    }

    private String getDownloadFileName() {
        // App-specific external storage; for example the path ends in "download/last.apk" under
        // the app's external files directory.
        return activity.getExternalFilesDir("download") + File.separator + "last.apk";
    }


    private void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared through a FileProvider whose authority is the package name plus
        // ".fileprovider", so the manifest must declare a provider with that authority that covers
        // this directory.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in a task
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void installApkO(String apkPath) {
        // From Android O on, the user must first allow this app to install packages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            // This branch only opens the settings screen for this package; installApk is not
            // reached here, and the file stays at last.apk.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
        } else {
            installApk(apkPath);
        }
    }
}
