/*
 * Posts one notification with fixed title, text and inbox line each time the service handles an
 * intent. On Android O and later, it first registers a channel from
 * NotificationChannels.createDefaultChannel, adjusts its lights and vibration, and uses that
 * channel's ID. On older versions, the builder keeps the literal "channel" ID. IntentService runs
 * onHandleIntent on a worker thread, so decoding the large-icon bitmap stays off the main thread.
 */
package garvidor.companyapp.training.Offline_Reminder;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;


import garvidor.companyapp.training.R;

public class NotificationNewIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 3;


    public NotificationNewIntentService() {
        super(NotificationNewIntentService.class.getSimpleName());

    }

    @Override
    public final void onHandleIntent(Intent intent) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        inbox.addLine("heloooooooooo");
        String channelId = "channel";
        // Notification channels exist only from API 26 (O). Below that, channelId stays "channel",
        // and lights and vibration come from the builder calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = NotificationChannels.createDefaultChannel();
            notificationChannel.enableLights(true);
            NotificationChannels.setLightColorRed(notificationChannel);
            notificationChannel.setVibrationPattern(new long[]{0L, 100L});
            NotificationChannels.disableVibration(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
            channelId = notificationChannel.getId();
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setVibrate(new long[]{0L, 100L})
                .setPriority(Notification.PRIORITY_MAX)
                .setLights(0xff0000ff, 3000, 3000)
                .setAutoCancel(true)
                .setContentTitle("title")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(inbox)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_placholder))
                .setContentText("message");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId(channelId);


        // Notifications are keyed by tag plus ID, so each run replaces the earlier notification
        // with tag "channel" and ID 1 instead of adding another.
        notificationManager.notify("channel", 1, builder.build());
    }

}
