/*
 * Helpers shared by the Robolectric tests: they start the local HTTP server in UnionServerStub,
 * drive LaunchActivity through splash and agreement to a live MainActivity, poll a condition while
 * pumping the main looper, trap System.exit, and filter the requests the server recorded.
 * launchToMain always starts the server first. received and receivedCount read the same recorded
 * list, so a count taken before an action gives the from index for the requests that action
 * caused.
 */
package com.seldenix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.seldenix.unity.LaunchActivity;
import com.seldenix.unity.MainActivity;
import com.zalvaro.doupo.bt2aiqu.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.UnionServerStub;

/**
 * What the tests and the example share: the servers' stand-in, the launch from the launcher up to
 * MainActivity, and a bounded wait that runs the main looper while the pool threads talk to the
 * servers.
 */
public final class JobHost {

    private JobHost() {
    }

    public static void startServers() throws IOException {
        UnionServerStub.start();
    }

    /**
     * Launches LaunchActivity, waits out the splash, agrees, and starts the MainActivity it asks
     * for. The manifest's permissions are granted, as at install and by the player.
     */
    public static MainActivity launchToMain() throws IOException {
        startServers();
        // Granting these first means LaunchActivity finds nothing missing after the agreement and
        // starts MainActivity directly, with no permission request screen; LaunchTest covers the
        // other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Two seconds of looper time cover the splash; LaunchTest shows the agreement dialog is
        // still absent at 1900 ms and present at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At this point the newest dialog is the agreement dialog; the click posts work to the
        // main looper, and the idle after it lets LaunchActivity record its next activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so MainActivity is built from it by hand to
        // carry the same extras.
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Runs the main looper until done holds, for five seconds at most.
     */
    public static boolean waitFor(BooleanSupplier done) {
        // 100 rounds with a 50 ms sleep give the five seconds. The real sleep lets pool threads
        // reach the server, and idle runs the callbacks they post back; a condition that turns
        // true on the third round returns after about 100 ms.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure and restores the flag for the caller.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Runs action with System.exit trapped; gives "exit N" for the exit it asked for, or null.
     */
    public static String exitOf(Runnable action) {
        // The previous manager goes back in finally, so later code runs without the trap even when
        // the action throws.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the action do its ordinary work; only exit is
            // refused.
            public void checkPermission(java.security.Permission p) {
            }

            public void checkExit(int status) {
                // The message carries the status, so System.exit(0) yields "exit 0"; any other
                // SecurityException raised by the action is also returned as its message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * The requests the servers' stand-in got on a path, from the given index on.
     */
    public static List<String> received(String path, int from) {
        List<String> all = UnionServerStub.received();
        List<String> found = new ArrayList<>();
        // Locks the list while reading, because server threads may add to it. from must be within
        // 0..size or subList throws. A line must start with the path plus a space, so "/pay" does
        // not match "/payment ...".
        synchronized (all) {
            for (String line : all.subList(from, all.size())) {
                if (line.startsWith(path + " ")) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    public static int receivedCount() {
        return UnionServerStub.received().size();
    }
}
