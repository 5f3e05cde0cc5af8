/*
 * Stand-in for Firebase Cloud Messaging and Instance ID, one unit. Asked for:
 * com.google.firebase:firebase-messaging:20.0.1 with firebase-iid:20.0.1. Not used: that
 * firebase-iid has no FirebaseInstanceIdService any more, and without a google-services
 * configuration FirebaseMessaging.getInstance() and FirebaseInstanceId.getInstance() throw
 * "Default FirebaseApp is not initialized".
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The platform starts this service (action com.google.firebase.INSTANCE_ID_EVENT) when the token
 * changes; each start calls onTokenRefresh.
 */
public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
