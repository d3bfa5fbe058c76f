// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase is not served by the package
// registries here): the data payload of a message, and its notification part when the extras hold
// "gcm.notification." keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                notification = new Notification();
            } else {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Holds no title or body, unlike Firebase's getTitle/getBody.
     */
    public static class Notification {
    }
}
