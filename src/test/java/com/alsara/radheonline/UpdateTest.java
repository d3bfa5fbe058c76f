/*
 * Checks that UpdateActivity downloads an apk from StandInServer's /files/ handler and then offers
 * to install it. The first test gets there as a user does, through the splash update dialog, and
 * builds UpdateActivity from the intent the splash started. The second builds the intent by hand
 * with a url that the server answers with 404.
 */
package com.alsara.radheonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

public class UpdateTest extends ServerCase {

    /**
     * Waits on a prefix rather than the whole text, so a status with more after it still matches.
     */
    private static TextView status(Activity update, String text) {
        TextView status = update.findViewById(R.id.TXT_UPDATE);
        waitUntil(() -> status.getText().toString().startsWith(text));
        return status;
    }

    @Test
    public void newerVersionIsDownloadedWholeAndInstalled() throws IOException {
        // Only the code changes; the seeded type and url decide that card_otime starts
        // UpdateActivity with the server's apk url.
        StandInServer.state.version.put("code", "2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_otime).performClick();
        Activity update = Robolectric.buildActivity(UpdateActivity.class, started(UpdateActivity.class)).setup().get();
        status(update, "Download complete");
        // Both paths are relative to the working directory, and the expected bytes are the very
        // file the /files/ handler sends, so a cut-short or padded download fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/radhe-online.apk")),
                Files.readAllBytes(new File(update.getFilesDir(), "update.apk").toPath()));
        View install = update.findViewById(R.id.BTN_INSTALL);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        Intent intent = Shadows.shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.alsara.radheonline.provider/files/update.apk", intent.getDataString());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // missing.apk is not a regular file under stubs/server/files, so the server answers 404
        // with an empty body, and the status must name that code.
        Activity update = Robolectric.buildActivity(UpdateActivity.class, new Intent(app, UpdateActivity.class)
                .putExtra("url", "http://" + StandInServer.host() + "/files/missing.apk")).setup().get();
        status(update, "Download failed: HTTP 404");
        assertEquals(View.GONE, update.findViewById(R.id.BTN_INSTALL).getVisibility());
    }
}
