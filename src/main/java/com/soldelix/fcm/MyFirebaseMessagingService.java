/*
 * Turns each incoming Firebase data message into a local notification followed by a forced logout,
 * and keeps the device token whenever Firebase issues a new one. onMessageReceived reads the
 * "message" data value and makes sure the notification channel exists. It then posts the
 * notification, clears the session preferences and pushes the text to SixCloudsApp.logoutSubject.
 * onNewToken stores the token in two preference stores, logs it and announces it with a local
 * broadcast.
 */
package com.soldelix.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Assigned on each message before setupChannels runs, because that method reads this field to
     * register the channel.
     */
    NotificationManager notificationManager;
    /**
     * Must match the channel created in setupChannels, because from Android O a notification built
     * for a channel that does not exist is not shown.
     */
    private static final String ADMIN_CHANNEL_ID = "101";

    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "From: " + remoteMessage.getData().get("message"));

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A random id below 60000 keeps successive messages as separate notifications; if two
        // draws match, the later one replaces the earlier.
        int notificationId = new Random().nextInt(60000);
        // Channels exist only from API 26; older devices skip this, and the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setSound(soundUri);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());

        // Runs for every message whatever its content: language values are reset, the login flag
        // is cleared and the token is emptied before logoutSubject subscribers receive the text.
        CM.setSp(getApplicationContext(), "language", 0);
        CM.setSp(getApplicationContext(), "English", 1);
        CM.setSp(getApplicationContext(), CV.IS_LOGGEDIN, false);
        CM.setSp(getApplicationContext(), CV.AUTHORIZATION_TOKEN, "");
        SixCloudsApp.logoutSubject.onNext(remoteMessage.getData().get("message"));


    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {

        CharSequence adminChannelName = "adminChannelName";
        String adminChannelDescription = "adminChannelDescription";

        NotificationChannel adminChannel;
        // Low importance shows the notification without sound, whatever sound the builder sets;
        // once the channel exists, later calls do not change its importance.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.BLUE);
        adminChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);

        }


    }

    @Override
    public void onNewToken(@NonNull String refreshedToken) {
        super.onNewToken(refreshedToken);

        // Saving reg id to shared preferences
        CM.setSp(getApplicationContext(), "device_token", refreshedToken);

        // The token ends up under "device_token" through CM and under "regId" in the "ah_firebase"
        // file.
        storeRegIdInPref(refreshedToken);

        // Only logs the token; nothing goes over the network here.
        sendRegistrationToServer(refreshedToken);

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        // Receivers registered for "registrationComplete" read the token from the "token" extra;
        // LocalBroadcastManager keeps the broadcast inside this process.
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);


    }

    @SuppressLint("LongLogTag")
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);

    }

    private void storeRegIdInPref(String token) {
        // commit writes synchronously before returning.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }


}
