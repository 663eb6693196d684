/*
 * Static helpers that read the default locale, open a url through an implicit intent and hide the
 * system bars.
 */
package com.seldenix.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

/**
 * Device helpers. The name shadows java.lang.System inside this package, so classes here write
 * java.lang.System in full.
 */
public class System {

    public static String getLanguage() {
        // The default locale is read on each call, so a language change while the app runs shows
        // up on the next call.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Opens url in whatever app handles it, usually the browser.
     */
    public static void openUrl(Activity activity, String url) {
        // Throws ActivityNotFoundException when no installed app handles the url.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Full screen without the navigation bar; a swipe shows it for a moment.
     */
    public static void hideNavigationBar(Activity activity) {
        // The system can clear these flags, for example when the window loses focus, so callers
        // may need to apply them again, such as from onWindowFocusChanged.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
