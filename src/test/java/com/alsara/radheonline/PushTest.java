package com.alsara.radheonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alsara.radheonline.firebasedir.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends ServerCase {

    private void deliver(String title, String body) {
        // An intent with the messaging action carries the title, body and channel as extras, in
        // the form of a data message.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", title).putExtra("body", body).putExtra("channel", "radhe");
        // startCommand hands the intent to the created service, as a delivered message would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aDataMessagePostsOneNotificationThatOpensLogin() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        deliver("Result", "Radhe Day 123-68-468");
        deliver("Notice", "Starline opens at 10");
        // Two messages leave one notification, and it shows the second message's title and body.
        assertEquals(1, notifications().size());
        Notification notification = notifications().getNotification(0);
        View shown = notification.contentView.apply(app, null);
        assertEquals("Notice", ((TextView) shown.findViewById(R.id.title_notifi)).getText().toString());
        assertEquals("Starline opens at 10", ((TextView) shown.findViewById(R.id.body_notifi)).getText().toString());
        String time = ((TextView) shown.findViewById(R.id.textnotf)).getText().toString();
        // The time must be a 12-hour clock with an AM/PM marker, for example 09:05 PM.
        assertTrue(time, time.matches("\\d\\d:\\d\\d [AP]M"));
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Login.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void withoutTheGrantNothingIsPosted() {
        // No grant of POST_NOTIFICATIONS is given here, so no notification may be posted.
        deliver("Result", "Radhe Day 123-68-468");
        assertEquals(0, notifications().size());
    }
}
