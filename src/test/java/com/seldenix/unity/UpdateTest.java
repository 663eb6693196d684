/*
 * Exercises DownLoader.download from a launched MainActivity: the dialog it shows, the texts it
 * takes by locale from the downloadDlg JSON, and the apk download through the local server into
 * the app's download folder. It also checks the installer intent, the unknown-sources settings
 * fallback, and the goto type that only opens a URL. DownLoader is a singleton whose
 * downloadDialog and hasPermission persist across tests, so startGame saves the flag and
 * resetDownLoader restores it by reflection, along with the default locale.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldenix.JobHost;
import com.zalvaro.doupo.bt2aiqu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

/**
 * The app update through DownLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The server must serve stubs/server/files/game.apk here; the first test compares the
     * downloaded bytes with that file.
     */
    private static final String APK = "http://127.0.0.1:18765/game.apk";
    /**
     * Plain keys only; keys with a language suffix take precedence over these, as the last test
     * shows.
     */
    private static final String DESC = "{\"downloadDlg\":{\"title\":\"New version\",\"desc\":\"Fixes\","
            + "\"confirm\":\"Update\",\"cancel\":\"Later\"}}";

    private MainActivity main;
    private boolean hadPermission;
    private final Locale locale = Locale.getDefault();

    @Before
    public void startGame() throws Exception {
        main = JobHost.launchToMain();
        // Saved after the launch, so resetDownLoader restores this value rather than one a test
        // forced.
        hadPermission = (Boolean) field("hasPermission").get(DownLoader.getInstance());
    }

    /** DownLoader keeps its dialog and permission flag for the process. */
    @After
    public void resetDownLoader() throws Exception {
        field("downloadDialog").set(DownLoader.getInstance(), null);
        field("hasPermission").set(DownLoader.getInstance(), hadPermission);
        Locale.setDefault(locale);
        MainActivity.mActivity = null;
    }

    private static Field field(String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if DownLoader renames the field, failing
        // the test before any assertion.
        Field f = DownLoader.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private DownloadDialog download(boolean force, String type, String url, String desc) throws Exception {
        // Clearing the kept dialog first ensures the dialog found afterwards belongs to this call.
        field("downloadDialog").set(DownLoader.getInstance(), null);
        DownLoader.getInstance().download(force, type, url, new JSONObject(desc));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the newest dialog is not a DownloadDialog, which is how a refused download
        // shows up.
        return ShadowDialog.getLatestDialog() instanceof DownloadDialog ? (DownloadDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String text(DownloadDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDownloadsTheApkAndStartsTheInstaller() throws Exception {
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadDialog dialog = download(false, "apk", APK, DESC);
        assertTrue(dialog.isShowing());
        assertEquals("New version", text(dialog, R.id.xsdk_download_title));
        assertEquals("Fixes", text(dialog, R.id.xsdk_download_desc));
        assertEquals("Later", text(dialog, R.id.xsdk_download_cancel));
        dialog.findViewById(R.id.xsdk_download_confirm).performClick();
        // The download runs off the main thread. waitFor pumps the looper until an activity start
        // is recorded, and peek leaves that intent for the next line to take.
        assertTrue(JobHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After a complete download the progress bar stands at 100 and the dialog is gone.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.xsdk_download_progressbar)).getProgress());
        assertFalse(dialog.isShowing());
        // The file is saved as last.apk in the app's external download folder and must match the
        // served file byte for byte.
        File apk = new File(main.getExternalFilesDir("download"), "last.apk");
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/files/game.apk")), Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void installNotAllowedYetOpensTheSettings() throws Exception {
        // When installs are not allowed, confirm leads to the unknown-sources settings screen for
        // this package instead of the installer.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false);
        download(false, "apk", APK, DESC).findViewById(R.id.xsdk_download_confirm).performClick();
        assertTrue(JobHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());
    }

    @Test
    public void withoutInstallPermissionOnlyGotoWorks() throws Exception {
        // With hasPermission false, an apk download shows no dialog at all, while a goto download
        // still shows one and its confirm opens the URL in a viewer at once, without a wait.
        field("hasPermission").set(DownLoader.getInstance(), false);
        assertNull(download(false, "apk", APK, DESC));

        DownloadDialog dialog = download(false, "goto", "http://127.0.0.1:18765/page.html", DESC);
        dialog.findViewById(R.id.xsdk_download_confirm).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18765/page.html"), open.getData());
    }

    @Test
    public void textsFollowTheLanguageAndForcedUpdateHidesCancel() throws Exception {
        // With French as default, a key ending in -fr beats the plain key, and a missing -fr falls
        // back to it. Here title-fr gives the title, desc has no -fr so "Fixes" stays, and
        // confirm-fr gives "OK". force true hides cancel.
        Locale.setDefault(Locale.FRENCH);
        DownloadDialog dialog = download(true, "apk", APK, "{\"downloadDlg\":{\"title-fr\":\"Mise à jour\",\"title\":\"New version\","
                + "\"desc\":\"Fixes\",\"confirm-fr\":\"OK\",\"cancel\":\"Later\"}}");
        assertEquals("Mise à jour", text(dialog, R.id.xsdk_download_title));
        assertEquals("Fixes", text(dialog, R.id.xsdk_download_desc));
        assertEquals("OK", text(dialog, R.id.xsdk_download_confirm));
        assertEquals(View.GONE, dialog.findViewById(R.id.xsdk_download_cancel).getVisibility());

        dialog = download(false, "apk", APK, "{\"downloadDlg\":{\"cancel-fr\":\"Plus tard\"}}");
        // With no title key at all the built-in default title shows, cancel-fr alone supplies the
        // cancel text, and without force the cancel button stays visible.
        assertEquals("更新安装包", text(dialog, R.id.xsdk_download_title));
        assertEquals("Plus tard", text(dialog, R.id.xsdk_download_cancel));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.xsdk_download_cancel).getVisibility());
    }
}
