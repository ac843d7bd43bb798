package com.torsarel.municipal.pushnotifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torsarel.municipal.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows the push messages MyFirebaseMessagingService receives as system notifications, and tells
 * whether the app is in the background (the screens' onStop and the messaging service ask).
 */
public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();
    private static final String CHANNEL_ID = "push";
    /** A new push replaces the one still shown. */
    private static final int NOTIFICATION_ID = 100;

    private final Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    /**
     * A text notification; a tap starts intent. timestamp ("yyyy-MM-dd HH:mm:ss", device time)
     * is the time shown; without a readable one, now.
     */
    public void show(String title, String message, String timestamp, Intent intent) {
        NotificationCompat.Builder builder = builder(title, message, timestamp, intent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notify(builder);
    }

    /**
     * As show, with the picture at imageUrl as a big picture. The picture is downloaded here, so
     * this must run off the main thread (the messaging service's thread). A picture that cannot be
     * loaded gives the text notification.
     */
    public void showWithImage(String title, String message, String timestamp, Intent intent, String imageUrl) {
        Bitmap bitmap = downloadBitmap(imageUrl);
        if (bitmap == null) {
            show(title, message, timestamp, intent);
            return;
        }
        NotificationCompat.Builder builder = builder(title, message, timestamp, intent);
        builder.setLargeIcon(bitmap);
        builder.setStyle(new NotificationCompat.BigPictureStyle()
                .setBigContentTitle(title)
                .setSummaryText(message)
                .bigPicture(bitmap));
        notify(builder);
    }

    /** Removes every notification of the app. */
    public static void cancelNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * True when no process of this app runs in the foreground, i.e. the user has left the app.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The same background check under the name GuestActivity and the messaging service use: true
     * when the app is in the background (the service then lets a tap open SplashActivity).
     */
    public static boolean isAppRunning(Context context) {
        return isAppInBackground(context);
    }

    /** The background check of LoginActivity and PasswordRecoveryActivity's onStop. */
    public static boolean isRegistrationNeeded(Context context) {
        return isAppInBackground(context);
    }

    /** The background check of the register screens' onStop. */
    public static boolean isRegistered(Context context) {
        return isAppInBackground(context);
    }

    /** The background check of YouTubeActivity's onStop. */
    public static boolean needsRefresh(Context context) {
        return isAppInBackground(context);
    }

    private NotificationCompat.Builder builder(String title, String message, String timestamp, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, channel())
                .setSmallIcon(R.drawable.medium_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(timeOf(timestamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    private void notify(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** From Android 8 a notification needs a channel; it is created once. */
    private String channel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return CHANNEL_ID;
    }

    private static long timeOf(String timestamp) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp);
            return date.getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static Bitmap downloadBitmap(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Image download failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
