/*
 * Connects the game activity to XSdk. onCreate registers the activity with XSdk and DownLoader
 * before XSdk.onCreate runs. Every later callback calls super first and then the XSdk method of
 * the same name. onDestroy runs in the reverse order: XSdk is told before super, and mActivity is
 * cleared in between.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldenix.XSdk;

/**
 * The game's activity. It hands itself to XSdk and DownLoader and forwards its lifecycle to
 * XSdk, which passes it on to the union SDK and the channel.
 */
public class MainActivity extends Activity {
    /**
     * The running MainActivity, null when there is none (LaunchActivity checks it).
     */
    public static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any SDK call, so code reached from those calls already sees this activity.
        mActivity = this;
        // setActivity and DownLoader.init come before XSdk.onCreate, so the activity is registered
        // by the time XSdk's own onCreate runs.
        XSdk.getInstance().setActivity(this);
        DownLoader.getInstance().init(this);
        XSdk.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // XSdk is told while the activity is still whole, and mActivity is cleared before super,
        // so it never points at an activity that has finished being destroyed.
        XSdk.getInstance().onDestroy();
        mActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XSdk.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * XSdk turns Back into the channel's exit and consumes it; other keys go to Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true means XSdk has handled the key, so Activity's default handling is skipped.
        if (XSdk.getInstance().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
