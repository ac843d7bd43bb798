/*
 * Handles broadcasts for MainActivity by action string. "registrationComplete" subscribes this app
 * instance to the Firebase Cloud Messaging topic "global", so messages sent to that topic reach
 * the device; actions other than the two compared here fall through with no effect.
 */
package com.torsarel.municipal.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Приёмник событий регистрации и push-уведомлений
 */
class RegistrationReceiver extends BroadcastReceiver {

    final MainActivity activity;

    RegistrationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("registrationComplete")) {

            FirebaseMessaging.getInstance().subscribeToTopic("global");
        } else if (intent.getAction().equals("pushNotification")) {

            // Новое сообщение с FCM
            String message = intent.getStringExtra("message");
        }
    }
}
