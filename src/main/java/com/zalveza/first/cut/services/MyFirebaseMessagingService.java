/*
 * Turns incoming FCM messages into notifications, after diverting promotion messages. A message
 * whose deep_link contains the promotion URL and that carries a Key has its key stored and may
 * start PromoNetworkHitWithKeyService, and it shows no notification. Any other message goes to
 * sendNotification(notification, data), which merges both payloads into instance fields and the
 * shared mIntent. It then posts at once or, when an image link exists, posts this Runnable to the
 * main looper, where run starts an ImageLoader fetch whose callbacks post the notification.
 * Because the callbacks read the fields, a message that arrives before an earlier image finishes
 * overwrites the earlier message's values.
 */
package com.zalveza.first.cut.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.ImageRequestManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.DeepLinkActivity;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements
        ImageLoader.ImageListener, Runnable
{
    private static final String TAG = "MyFirebaseMsgService";

    private static final Class<DeepLinkActivity> LAUNCHER_CLASS = DeepLinkActivity.class;

    private static final String KEY_IMAGE_LINK = "image_link";
    private static final String KEY_DEEP_LINK = "deep_link";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TAG = "tag";
    private static final String KEY_SOUND_DEFAULT = "sound";

    private static final int MAX_WIDTH = 600;
    private static final int MAX_HEIGHT = 300;

    /**
     * Holds the current message's state, written by sendNotification(notification, data) and read
     * later by the no-argument sendNotification, possibly from an image callback.
     */
    private String tag;
    private String title;
    private String message;
    private String sound;
    private String imageLink;

    private String deepLink;

    private Bitmap mPictureBitmap;
    private ImageLoader imageLoader;

    /**
     * Rebuilt for each message; it carries every data entry as an extra plus the deep link, and is
     * bound to DeepLinkActivity before posting.
     */
    private Intent mIntent = new Intent(Intent.ACTION_VIEW);

    /**
     * Static and pre-incremented, so the first notification gets id 2 and each later one gets a
     * new id, which keeps them from replacing one another.
     */
    static int notificationId = 1;

    private void logD(String message){
        Log.d(TAG, "" + message);
    }

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        logD("From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();

        if (data != null && data.size() > 0) {
            logD("Message data payload size: " + data.size());
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            logD("Message Notification Body: " + notification.getBody());
        }

        // A consumed promotion message returns here, so it never reaches the notification path.
        if (handleFCMNotificationForPromo(remoteMessage)) {
            return;
        }

        sendNotification(notification, data);
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data){
        mIntent = new Intent(Intent.ACTION_VIEW);
        // Cleared first so that values from an earlier message cannot carry into this one.
        title = message = imageLink = deepLink = tag = sound = null;
        mPictureBitmap = null;

        if (notification   != null) {
            title   = notification.getTitle();
            message = notification.getBody();
            sound   = notification.getSound();
        }

        if (data != null) {
            // Data entries override the notification payload field by field: notification title A
            // with data title B gives B, while data without a title keeps A.
            title     = data.get(KEY_TITLE     ) != null ? data.get(KEY_TITLE     ) : title    ;
            imageLink = data.get(KEY_IMAGE_LINK) != null ? data.get(KEY_IMAGE_LINK) : imageLink;
            deepLink  = data.get(KEY_DEEP_LINK ) != null ? data.get(KEY_DEEP_LINK ) : deepLink ;
            message   = data.get(KEY_MESSAGE   ) != null ? data.get(KEY_MESSAGE   ) : message  ;
            sound     = data.get(KEY_SOUND_DEFAULT) != null ? data.get(KEY_SOUND_DEFAULT) : sound;
            tag       = data.get(KEY_TAG) != null ? data.get(KEY_TAG) : tag;

            // Every data entry, including the ones already read above, becomes a string extra for
            // the launched activity.
            if (data.size() > 0) {
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    mIntent.putExtra(key, data.get(key));
                }
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        // The image fetch is posted to the main looper, where run obtains the ImageLoader; the
        // notification is then posted from its callbacks instead of here.
        if (! TextUtils.isEmpty(imageLink)) {
            Handler handler = new Handler(getMainLooper());
            handler.post(MyFirebaseMessagingService.this);
        } else {
            sendNotification();
        }

    }

    private void sendNotification() {

        // LAUNCHER_CLASS is a non-null constant, so the intent always targets DeepLinkActivity
        // explicitly, with the deep link as its data.
        if (LAUNCHER_CLASS != null) {
            ComponentName component = new ComponentName(this, LAUNCHER_CLASS);
            mIntent.setComponent(component);
        }

        if (! TextUtils.isEmpty(deepLink)) {
            mIntent.setData(Uri.parse(deepLink));
        }

        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time-based request code, truncated to int, keeps each PendingIntent distinct so one
        // message's extras do not replace another's; FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, (int) System.currentTimeMillis(), mIntent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_app_launcher_icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // If decoding the launcher icon runs out of memory, the notification is still posted, only
        // without a large icon.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_launcher_icon);
            notificationBuilder.setLargeIcon(bitmap);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }


        // Any non-empty sound value selects the default notification sound; the value itself is
        // not used.
        if (!TextUtils.isEmpty(sound)) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        notificationBuilder.setContentText(message);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.bigText(message);
        notificationBuilder.setStyle(bigStyle);


        // A usable bitmap switches the style from big text to big picture, with the message as the
        // summary.
        if(!(mPictureBitmap == null || mPictureBitmap.isRecycled())) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(mPictureBitmap);
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(message);
            notificationBuilder.setStyle(bigPictureStyle);
        }


        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(++notificationId, notification);

        // A tag sends a NotifactionRecieve event whose single parameter maps the tag to the
        // message text.
        if (!TextUtils.isEmpty(tag)){
            Utility.utilLog("PromoApp---",tag);
            HashMap<String, Object> params = new HashMap<>();
            params.put(tag,message);
            EventTrackerHelper.getInstance().track(Event.NotifactionRecieve, params);
        }

    }

    /**
     * Attaches the loaded image and posts the notification.
     */
    @Override public void onResponse(final ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // The container is used only once the image is cached at 600×300; a callback before that
        // posts nothing and leaves posting to a later callback or to onErrorResponse. Below Jelly
        // Bean the picture is skipped and a plain notification goes out.
        if (imageLoader.isCached(imageLink, MAX_WIDTH, MAX_HEIGHT)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                BitmapDrawable drawable = imageContainer.getBitmap();
                if (drawable != null) {
                    mPictureBitmap = drawable.getBitmap();
                }
                sendNotification();
            } else {
                sendNotification();
            }
        }
    }

    /**
     * A failed image fetch still posts the notification, only without a picture.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        sendNotification();
    }

    /**
     * Runs on UI thread and load image bitmap from online
     */
    @Override public void run() {
        imageLoader = ImageRequestManager.getInstance(this).getImageLoader();
        imageLoader.get(imageLink, this, MAX_WIDTH, MAX_HEIGHT);
    }

    /**
     * Returns true when the message is treated as a promotion and must not become a notification:
     * its deep_link contains the promotion URL and its Key is non-empty. Such a key is stored. The
     * key service starts at once only when the stored timer status is 0; otherwise
     * PromoNetworkHitService may start it later with the stored key, once its response reports
     * status 0.
     */
    private boolean handleFCMNotificationForPromo(RemoteMessage remoteMessage)
    {
        Map<String, String> data = remoteMessage.getData();
        if (data == null) return false;

        String deepLink = data.get(KEY_DEEP_LINK);
        if (TextUtils.isEmpty(deepLink) || !deepLink.contains("http://www.video-app.example/promotion"))
            return false;

        // got promotional message
        final String key = data.get("Key");
        if (!TextUtils.isEmpty(key)) {
            SharedPrefrence.storePromoValidationKey(key, this);
        } else {
            //key empty
            return false;
        }

        if (SharedPrefrence.retrieveTimerStatus(this) != -1 &&  SharedPrefrence
                .retrieveTimerStatus(this) == 0) {
            startService(makeIntentForPromoKeyService(this, key));
        }
        return true;
    }

    @NonNull private Intent makeIntentForPromoKeyService(Context context, String promoKey) {
        Intent intent = new Intent(context, PromoNetworkHitWithKeyService.class);
        intent.putExtra("dId",  SharedPrefrence.retrieveDeviceId(context)/* device id */);
        intent.putExtra("key", promoKey);
        return intent;
    }
}
