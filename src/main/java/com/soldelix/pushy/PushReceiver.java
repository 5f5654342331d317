/*
 * Handles push broadcasts from the Pushy SDK. A broadcast carrying a "message" extra logs the user
 * out the same way the Firebase service does. Every broadcast, with or without that extra, posts a
 * notification with sound, vibration and red lights that opens HomeActivity. Each notification
 * uses id 1, so a new push replaces the one already shown.
 */
package com.soldelix.pushy;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.screens.Home.HomeActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

import me.pushy.sdk.Pushy;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Shown only when the broadcast has no "message" extra.
        String	notificationText = "Test notification";
        if(intent.getStringExtra("message") != null) {
            notificationText = intent.getStringExtra("message");

            intent.getIntExtra("id", 0);
            String msg = intent.getStringExtra("message");
            // Read only so it can be logged; it changes nothing that follows.
            boolean isSuccess = intent.getBooleanExtra("success", false);
            AppLog.Log("PushReceiver", "msg ==>" + msg);
            AppLog.Log("PushReceiver", "success ==>" + isSuccess);

            // Same session reset as the Firebase path: language values reset, login flag false,
            // token emptied, then logoutSubject receives the message text.
            CM.setSp(context, "language", 0);
            CM.setSp(context, "English", 1);
            CM.setSp(context, CV.IS_LOGGEDIN, false);
            CM.setSp(context, CV.AUTHORIZATION_TOKEN, "");
            SixCloudsApp.logoutSubject.onNext(msg);
 }

        // Prepare a notification with vibration, sound and lights
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationText)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context,  HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // Set notification channel ID
        Pushy.setNotificationChannel(builder, context);

        // Get an instance of the NotificationManager service
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification and display it
        notificationManager.notify(1, builder.build());
    }
}
