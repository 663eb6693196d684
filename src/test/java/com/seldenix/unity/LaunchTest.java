/*
 * Steps LaunchActivity through its start: a splash that shows the agreement dialog after two
 * seconds, then agree or disagree, an optional runtime permission request, and finally the start
 * of MainActivity. The main looper only moves when idle or idleFor is called, so every timing
 * assertion depends on the order of those calls. MainActivity.mActivity is cleared before and
 * after each test, because whether a running MainActivity exists changes how LaunchActivity
 * behaves.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import com.seldenix.JobHost;
import com.zalvaro.doupo.bt2aiqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The launch from the launcher: splash, agreement, permissions, MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Extra keys of the system permission request intent, used to read what was asked and to send
     * back the answer.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Before
    @After
    public void noMainActivity() {
        MainActivity.mActivity = null;
    }

    private LaunchActivity launchPastSplash() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // At 1900 ms there must be no dialog yet, and 100 ms more brings it up; changing the
        // splash delay breaks this helper for every test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return launch;
    }

    private static void click(int id) {
        // Clicks a view in the newest dialog and then runs whatever the click posted to the main
        // looper.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashThenAgreementThenMainActivity() {
        // With all these granted, agreeing leads straight to MainActivity and no permission
        // request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        LaunchActivity launch = launchPastSplash();
        ImageView splash = launch.findViewById(R.id.ivSplash);
        // The splash image comes from the SDK's own resources, not the app's.
        assertEquals(com.ixlefen.game.unionsdk.R.mipmap.yw_splash,
                shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(launch.isFinishing());
        click(R.id.agree_btn);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // A second launch while MainActivity runs closes at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // create() alone is enough, so the finish happens during onCreate, before any splash or
        // dialog.
        assertTrue(Robolectric.buildActivity(LaunchActivity.class).create().get().isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void disagreeEndsTheApp() {
        LaunchActivity launch = launchPastSplash();
        // Disagree ends in System.exit(0), finishes the activity, and starts nothing.
        assertEquals("exit 0", JobHost.exitOf(() -> click(R.id.noagree_btn)));
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalStillStartsTheGame() {
        // No permissions are granted here, so agreeing leads to a request, and READ_PHONE_STATE
        // must be among those asked.
        LaunchActivity launch = launchPastSplash();
        click(R.id.agree_btn);
        // The request goes to the system's permission screen; the player refuses.
        Intent request = shadowOf(launch).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] asked = request.getStringArrayExtra(NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        assertFalse(launch.isFinishing());
        // Every asked permission is answered as denied, in the same order as the names.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // RESULT_OK carrying the names and results is how the system screen reports back; idling
        // then delivers the refusal to the activity.
        shadowOf(launch).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra(RESULTS, denied));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
