/*
 * Builds and posts a custom-layout notification whose title, body and clock time are filled into a
 * RemoteViews layout. A tap opens Login. The post is skipped silently when POST_NOTIFICATIONS has
 * not been granted.
 */
package com.alsara.radheonline.firebasedir;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alsara.radheonline.Login;
import com.alsara.radheonline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationHelper {
    public static void displayNotification(Context context, String title, String body, String channel) {
        // The collapsed and expanded views use the same layout and receive the same three texts,
        // so both look alike.
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(),
                R.layout.activity_custom_notification);
        RemoteViews notificationLayoutExpanded = new RemoteViews(context.getPackageName(),
                R.layout.activity_custom_notification);

        Calendar calendar = Calendar.getInstance();
        // The "hh:mm aa" pattern gives a 12-hour time with a marker, so 14:05 becomes "02:05 PM".
        SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm aa");
        String time = simpledateformat.format(calendar.getTime());

        notificationLayout.setTextViewText(R.id.title_notifi, title);
        notificationLayout.setTextViewText(R.id.body_notifi, body);
        notificationLayout.setTextViewText(R.id.textnotf, time);

        notificationLayoutExpanded.setTextViewText(R.id.title_notifi, title);
        notificationLayoutExpanded.setTextViewText(R.id.body_notifi, body);
        notificationLayoutExpanded.setTextViewText(R.id.textnotf, time);

        // Create an Intent to start an activity when the notification is clicked
        Intent notificationIntent = new Intent(context, Login.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Login at the top of the task instead of
        // stacking another copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_IMMUTABLE means every notification shares one PendingIntent
        // that the system cannot alter.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // The channel argument is the channel id for the builder, and on Android 8 and later the
        // post is not shown unless a channel with that id exists.
        Notification notification = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.radhes)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(notificationLayout)
                .setCustomBigContentView(notificationLayoutExpanded)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setContentText(body)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContent(notificationLayout)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without the runtime notification permission the method returns and nothing is posted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Notification id 0 is reused each time, so a new push replaces the one already on screen
        // instead of adding another.
        notificationManager.notify(0, notification);


    }
}
