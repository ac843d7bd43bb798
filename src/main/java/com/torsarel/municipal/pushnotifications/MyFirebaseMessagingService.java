/*
 * Turns incoming Firebase messages into local notifications. A notification payload goes to
 * showMessageNotification, which acts only when PushManager.isAppRunning returns false. A data
 * payload is copied into the instance fields, which handlePayload then reads to choose a text-only
 * or an image notification that opens SplashActivity. A message with both payloads is handled in
 * that order, notification first.
 */
package com.torsarel.municipal.pushnotifications;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsarel.municipal.R;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class
            .getSimpleName();
    private PushManager notificationHelper;
    private String payloadTag;

    /**
     * These fields carry one data message's values from onMessageReceived into handlePayload; the
     * data branch reassigns title, imageUrl, message and timestamp on every data message.
     */
    String text = "";
    String title = "";
    String message = "";
    String imageUrl = "";
    String timestamp = "";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG,
                    "Notification Body: " + remoteMessage.getNotification().getBody());
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            showMessageNotification(remoteMessage.getNotification().getBody());
        }


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A missing title becomes "", and the same rule is applied to imageUrl, message and
            // timestamp below.
            if (remoteMessage.getData().get("title") != null && remoteMessage.getData().get("title") != "") {
                // uses this in the PushManager's show() method
                title = remoteMessage.getData().get("title");
            } else {
                title = "";
            }
            // imageUrl is kept only if it passes both URLUtil.isValidUrl and Patterns.WEB_URL. Any
            // failure leaves it "", which sends handlePayload to the text-only notification.
            if (remoteMessage.getData().get("imageUrl") != null && remoteMessage.getData().get("imageUrl") != "") {
                // checks if the image-url is valid
                if (URLUtil.isValidUrl(remoteMessage.getData().get("imageUrl")) ) {
                    if (Patterns.WEB_URL.matcher(remoteMessage.getData().get("imageUrl")).matches()) {
                        // sets the image url to the global variable for use
                        imageUrl = remoteMessage.getData().get("imageUrl");
                    } else {
                        imageUrl = "";
                    }
                } else {
                    imageUrl = "";
                }
            } else {
                imageUrl = "";
            }
            if (remoteMessage.getData().get("message") != null && remoteMessage.getData().get("message") != "" ) {
                // uses this in the PushManager's show() method
                message = remoteMessage.getData().get("message");
            } else {
                message = "";
            }
            if (remoteMessage.getData().get("timestamp") != null && remoteMessage.getData().get("timestamp") != "") {
                // uses this in the PushManager's show() method
                timestamp = remoteMessage.getData().get("timestamp");
            } else {
                timestamp = "";
            }

            Log.e(TAG, "Data Payload: " + payloadTag);
            Log.e(TAG, "Data Payload: " + title);

            // handlePayload also catches its own exceptions, so a failure there is logged rather
            // than thrown out of the messaging callback.
            try {
                // shows different notification with text and image / only text
                handlePayload();
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes a tap on the notification start the target activity
     * in a fresh task, which replaces the activities already in it.
     */
    private void showNotification (Context context, String title, String message, String timestamp, Intent intent ) {
        notificationHelper = new PushManager(context);
        intent.setFlags (
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        notificationHelper.show(title, message, timestamp, intent);
    }

    private void showNotificationWithImage (Context context, String title, String message, String timestamp, Intent intent, String imageUrl ) {
        notificationHelper = new PushManager(context);
        intent.setFlags (
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        notificationHelper.showWithImage(title, message, timestamp, intent, imageUrl);
    }

    private void handlePayload() {
        try {
            // When isAppRunning returns false, the message is first sent as a local broadcast, and
            // the notification's tap opens SplashActivity, as it does when isAppRunning is true.
            if (!PushManager.isAppRunning(getApplicationContext())) {

                // When the app is not running, this intent is first sent as a "pushNotification"
                // local broadcast and then turned into an explicit SplashActivity intent. It keeps
                // the action and the "message" extra for the notification tap.
                Intent resultIntent = new Intent("pushNotification");
                resultIntent.putExtra("message", message);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this)
                        .sendBroadcast(resultIntent);
                resultIntent.setClass(getApplicationContext(), SplashActivity.class);

                new PushManager(getApplicationContext());

                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, timestamp, resultIntent);
                } else {
                    showNotificationWithImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
                }

            } else {

                // When isAppRunning is true, no broadcast is sent; only the notification carries
                // the message extra.
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("message", message);

                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, timestamp, resultIntent);
                } else {
                    showNotificationWithImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * This method does nothing when isAppRunning returns true. Otherwise the title is always the
     * app_name string, and the notification opens MainActivity instead of SplashActivity.
     */
    private void showMessageNotification(String message) {

        if (!PushManager.isAppRunning(getApplicationContext())) {

            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            Intent resultIntent = new Intent(this, MainActivity.class);
            // This local timestamp is the device's current time formatted as yyyy-MM-dd HH:mm:ss,
            // and it shadows the field filled from data payloads.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            PushManager notificationUtils = new PushManager(getApplicationContext());
            /*
             * Displaying a notification with title, message, timestamp and
             * intent
             */
            notificationUtils.show(getResources().getString(R.string.app_name), message, timestamp, resultIntent);
        }
    }
}
