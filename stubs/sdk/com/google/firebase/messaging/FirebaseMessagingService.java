/*
 * Stand-in for Firebase Cloud Messaging and Instance ID, one unit. Asked for:
 * com.google.firebase:firebase-messaging:20.0.1 with firebase-iid:20.0.1. Not used: that
 * firebase-iid has no FirebaseInstanceIdService any more, and without a google-services
 * configuration FirebaseMessaging.getInstance() and FirebaseInstanceId.getInstance() throw
 * "Default FirebaseApp is not initialized".
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The platform delivers a message by starting this service (action
 * com.google.firebase.MESSAGING_EVENT) with the message in the intent's extras, in the form
 * RemoteMessage reads; each start hands it to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
