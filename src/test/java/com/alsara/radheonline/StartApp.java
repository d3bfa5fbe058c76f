/*
 * Runs SplashActivity and waits until either an explicit intent is started or a dialog appears. If
 * only a dialog appears, it prints the splash with that dialog's texts. Otherwise it builds the
 * started activity from that very intent and prints its name and texts.
 */
package com.alsara.radheonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: runs the launcher, SplashActivity, against the stand-in server and prints
 * the screen that the app reaches. Not part of the test run (run it with -Dtest=StartApp).
 */
public class StartApp extends ServerCase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The one-slot array lets the lambda keep the first intent that has a component; implicit
        // intents such as a browser ACTION_VIEW are polled past.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null || ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The intent is checked first, so when both an intent and a dialog exist the started
        // activity is the one reported.
        if (next[0] == null) {
            System.out.println("Screen: " + splash.getClass().getSimpleName() + " with a dialog\n"
                    + texts(dialog.getWindow().getDecorView()));
            return;
        }
        Class<? extends Activity> type;
        try {
            // A class name that cannot be found becomes an AssertionError, and asSubclass throws
            // ClassCastException if the class is not an Activity.
            type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity shown = Robolectric.buildActivity(type, next[0]).setup().get();
        System.out.println("Screen: " + shown.getClass().getSimpleName() + "\n" + texts(shown.getWindow().getDecorView()));
    }
}
