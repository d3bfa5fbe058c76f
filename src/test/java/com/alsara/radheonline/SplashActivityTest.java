/*
 * Runs SplashActivity under Robolectric against StandInServer. That server builds its getVer reply
 * from StandInServer.state.version at request time, so each test edits that map before building
 * the activity to choose a branch. With the seeded record the splash goes on to Login. With
 * another code it shows an update dialog: card_otime opens a browser for type "0" and
 * UpdateActivity otherwise, and card_ctime finishes the splash.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class SplashActivityTest extends ServerCase {

    /**
     * getVer returns code as "message", type as "api_sts" and url as "api_limit", with "{server}"
     * replaced by host(). The text check makes sure the dialog caught is the update prompt, since
     * getLatestDialog gives whichever dialog was shown last.
     */
    private Dialog updateDialog(String code, String type, String url) {
        StandInServer.state.version.put("code", code);
        StandInServer.state.version.put("type", type);
        StandInServer.state.version.put("url", url);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Please update this app to new version"));
        return dialog;
    }

    @Test
    public void sameVersionOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(Login.class);
    }

    @Test
    public void updateOfTypeZeroOpensTheBrowser() {
        Dialog dialog = updateDialog("2", "0", "store.example/radhe");
        dialog.findViewById(R.id.card_otime).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Other intents may be queued before the browser one, so the queue is drained up to the
        // first ACTION_VIEW intent.
        while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("https://store.example/radhe", intent.getDataString());
    }

    @Test
    public void updateOfOtherTypeOpensUpdateActivity() {
        Dialog dialog = updateDialog("2", "1", "http://{server}/files/radhe-online.apk");
        dialog.findViewById(R.id.card_otime).performClick();
        assertEquals("http://" + StandInServer.host() + "/files/radhe-online.apk",
                started(UpdateActivity.class).getStringExtra("url"));
    }

    @Test
    public void exitClosesTheApp() {
        // Only the code is replaced, so the seeded type and url stay; any update dialog will do
        // here because card_ctime is clicked directly.
        StandInServer.state.version.put("code", "5");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_ctime).performClick();
        assertTrue(splash.get().isFinishing());
    }

    private static org.robolectric.shadows.ShadowApplication shadowOf(android.app.Application app) {
        return org.robolectric.Shadows.shadowOf(app);
    }
}
