/*
 * Stand-in for Firebase Cloud Messaging and Instance ID, one unit. Asked for:
 * com.google.firebase:firebase-messaging:20.0.1 with firebase-iid:20.0.1. Not used: that
 * firebase-iid has no FirebaseInstanceIdService any more, and without a google-services
 * configuration FirebaseMessaging.getInstance() and FirebaseInstanceId.getInstance() throw
 * "Default FirebaseApp is not initialized".
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as FCM hands it over: "from" is the sender, "gcm.notification.title", ".body" and
 * ".sound" make the notification part, and every other string extra not under "gcm." or "google."
 * is a data entry.
 */
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.")
                    && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public String getSound() {
            return bundle.getString(NOTIFICATION_PREFIX + "sound");
        }
    }
}
