/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into a local notification
 * through NotificationHelper.
 */
package com.alsara.radheonline.firebasedir;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These fields are overwritten by each message that has data.
     */
    String title, body, channel;


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Only data messages with at least one entry are shown, and absent keys are passed on as
        // null.
        if (remoteMessage.getData().size() > 0) {
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");
            channel = remoteMessage.getData().get("channel");
            NotificationHelper.displayNotification(getApplicationContext(), title, body, channel);
        }

        if (remoteMessage.getNotification() != null) {
        }
    }
}
