/*
 * Static factories build high- and low-importance notification channels, and helpers adjust
 * vibration and light colour. Nothing here registers a channel, so callers apply the tweaks first
 * and then hand the channel to NotificationManager.createNotificationChannel.
 */
package garvidor.companyapp.training.Offline_Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public abstract class NotificationChannels {
    public static NotificationChannel createDefaultChannel() {
        return createChannel("اعلان تمرین", "Notification");
    }

    /**
     * High importance lets posted notifications make sound and appear as heads-up alerts.
     */
    public static NotificationChannel createChannel(String id, String name) {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

        return notificationChannel;
    }

    /**
     * This only takes effect before registration, because the system keeps the settings of an
     * already created channel.
     */
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static NotificationChannel createDefaultLowChannel() {
        return createLowChannel("4", "my_chanelcom.example.app");
    }

    public static NotificationChannel createLowChannel(String id, String name) {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);

        return notificationChannel;
    }

    /**
     * Like vibration, the light colour must be set before the channel is registered.
     */
    public static void setLightColorRed(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }
}
