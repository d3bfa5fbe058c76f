// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not served by the
// package registries here). A message arrives as an intent with the action
// "com.google.firebase.MESSAGING_EVENT" whose extras are the data payload; the service hands it to
// onMessageReceived as Firebase does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles messages only; Firebase also passes new tokens to onNewToken.
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
