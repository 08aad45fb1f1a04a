/*
 * Checks stored reminders against the current day and time whenever the service is started, and
 * notifies for any that are due. onStartCommand loads the logged-in user's reminders into the
 * reminders field, maps today into day_device, then compares each reminder's time with the current
 * hour and minute. A match calls notif with that reminder's list index. notif reads the same
 * reminders and day_device fields, so it relies on onStartCommand having set them first. It picks
 * a training activity from the configs, posts the notification and records the push through
 * DbAdapter.
 */
package garvidor.companyapp.training.Offline_Reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

public class ServiceCheckDbForPush_custom extends Service {
    /**
     * Day value of the reminder currently being checked, compared with day_device.
     */
    public int reminderDay;
    public ClsSharedPreference sharedPreference;
    /**
     * Once notif sets this, nothing in this class sets it back to false for the life of the
     * service instance.
     */
    private boolean active_percent = false;
    private Intent intent;
    private DbAdapter dbInst;
    private List<Obj_reminder> reminders;
    /**
     * Today as 1 (Sunday) through 6 (Friday) and 0 (Saturday), matched against each reminder's day
     * and day_push.
     */
    private int day_device;

    /**
     * Builds and posts the notification for reminders.get(list_index), chooses which activity a
     * tap opens, and updates the reminder's push record for day_device. reminderId is the
     * PendingIntent request code, so each reminder keeps its own PendingIntent and extras instead
     * of overwriting another's.
     */
    public void notif(int reminderId, Context context, int play_sound, int list_index) {

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        // The builder below names a fixed channel ID string, so on O and later the notification
        // appears only if a channel with that ID is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = NotificationChannels.createDefaultChannel();
            notificationChannel.enableLights(true);
            NotificationChannels.setLightColorRed(notificationChannel);
            notificationChannel.setVibrationPattern(new long[]{0L, 100L});
            NotificationChannels.disableVibration(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "اعلان تمرین")
                .setVibrate(new long[]{0L, 100L})
                .setPriority(Notification.PRIORITY_MAX)
                .setLights(context.getResources().getColor(R.color.colorPrimary), 3000, 3000)
                .setAutoCancel(true)
                .setContentTitle(reminders.get(list_index).getTitle())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(inbox)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_placholder))
                .setContentText(reminders.get(list_index).getContent());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId("اعلان تمرین");

        // A play_sound of 1 turns on the default sound, vibration and lights; any other value
        // clears all defaults. On O and later, channel settings govern these instead.
        if (play_sound == 1) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setDefaults(0);
        }

        List<Obj_Configs> list_cfg = new ArrayList<>();
        list_cfg = Splash.GetConfigs(context);

        // Each config with type 12 and status 0 selects Act_Training_Single_Percent and posts one
        // finish event for that activity on EventBus; several matches post several events.
        for (int j = 0; j < list_cfg.size(); j++) {
            if (list_cfg.get(j).getType() == 12 && list_cfg.get(j).getStatus() == 0) {
                intent = new Intent(context, Act_Training_Single_Percent.class);
                active_percent = true;
                EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Training_Single_Percent, null));
            }
        }
        // If no such config was found on this or an earlier call, the plain single-training
        // activity is chosen, with its own finish event.
        if (!active_percent) {
            intent = new Intent(context, Act_Training_Single.class);
            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Training_Single, null));
        }
        // Whichever activity is chosen receives the reminder's training ID under the key
        // product_uuid.
        intent.putExtra("product_uuid", reminders.get(list_index).getId_train());

        PendingIntent contentIntent = null;
        contentIntent = PendingIntent.getActivity(ServiceCheckDbForPush_custom.this, reminderId, intent, Global.getFlag());
        builder.setContentIntent(contentIntent);

        // The update passes day_device and 1 for this reminder's ID. On the non-weekly path,
        // onStartCommand later compares the stored day_push with day_device to decide whether to
        // notify again.
        dbInst.open();
        dbInst.UPDATE_dayupdate_PUSH_LIST(day_device, 1, reminders.get(list_index).getId_reminder());
        dbInst.close();

        // Every reminder posts under the same tag and ID 1, so a newer reminder replaces the one
        // already shown.
        notificationManager.notify("اعلان تمرین", 1, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it runs only through startService.
        return null;
    }


    /**
     * Runs the whole check on the main thread each time the service is started. Any exception,
     * such as a time string that fails to parse, lands in the empty catch; the remaining reminders
     * are then not checked, and START_NOT_STICKY is still returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        sharedPreference = new ClsSharedPreference(ServiceCheckDbForPush_custom.this);
        try {

            dbInst = new DbAdapter(ServiceCheckDbForPush_custom.this);
            reminders = new ArrayList<>();
            // With no logged-in user, the list stays empty and the loop does nothing.
            if (sharedPreference.isLoggedIn()) {
                dbInst.open();
                reminders = dbInst.SELECT_Reminder_By_UserUuid(sharedPreference.get_uuid());
                dbInst.close();
            }

            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers the days Sunday 1 to Saturday 7. Sunday to Friday keep their
            // numbers and Saturday becomes 0, so a Saturday run (DAY_OF_WEEK 7) gives day_device
            // 0.
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    day_device = 1;
                    break;
                case Calendar.MONDAY:
                    day_device = 2;
                    break;
                case Calendar.TUESDAY:
                    day_device = 3;
                    break;
                case Calendar.WEDNESDAY:
                    day_device = 4;
                    break;
                case Calendar.THURSDAY:
                    day_device = 5;
                    break;
                case Calendar.FRIDAY:
                    day_device = 6;
                    break;
                case Calendar.SATURDAY:
                    day_device = 0;
                    break;
            }

            for (int i = 0; i < reminders.size(); i++) {

                String title = reminders.get(i).getTitle();
                String subtitle = reminders.get(i).getContent();
                String time = reminders.get(i).getTime();

                reminderDay = reminders.get(i).getDay();

                int reminderId = reminders.get(i).getId_reminder();
                int play_sound = reminders.get(i).getSound();


                // now is not zero-padded, so 8:05 becomes "8:5", which the "hh:mm" parse below
                // reads as minute 5.
                Calendar calendar1 = Calendar.getInstance();
                int minute = calendar1.get(Calendar.MINUTE);
                String now = String.valueOf(calendar1.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(minute);

                // A weekly reminder fires only on its stored day. On any other day its status is
                // reset to 0, so its next matching day starts unpushed.
                if (reminders.get(i).getRepeat().equals("week")) {
                    if (day_device == reminderDay) {
                        // A status of 1 means the reminder was already pushed. A weekly reminder's
                        // window runs from its time to 15 minutes later.
                        if (reminders.get(i).getStatus() != 1) {

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
                            Date date_time = simpleDateFormat.parse(time);
                            Date date = simpleDateFormat.parse(now);

                            // Only the first character of each string is compared, as an extra
                            // condition beside the Date checks.
                            String start_time = time.substring(0, 1);
                            String start_now = now.substring(0, 1);

                            Calendar calendar_ = Calendar.getInstance();
                            calendar_.setTime(date_time);
                            calendar_.add(Calendar.MINUTE, 15);
                            Date date_time2 = calendar_.getTime();

                            // Example: with time "8:30" and now "8:40", both strings start with
                            // "8", and 8:40 falls after 8:30 and before 8:45, so notif runs.
                            // Because before() is strict, 8:45 itself does not fire.
                            if (date.equals(date_time) && start_time.equals(start_now)) {
                                notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                            } else if (date.after(date_time) && date.before(date_time2)) {
                                if (start_time.equals(start_now))
                                    notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                            }


                        }
                    } else {
                        dbInst.open();
                        dbInst.UPDATE_status_PUSH_LIST(0, reminders.get(i).getId_reminder());
                        dbInst.close();
                    }
                } else {
                    // For non-weekly reminders, status 0 means not yet pushed, and the window
                    // widens to 30 minutes: for 8:30 it covers 8:30 up to but not including 9:00.
                    if (reminders.get(i).getStatus() == 0) {

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
                        Date date_time = simpleDateFormat.parse(time);
                        Date date = simpleDateFormat.parse(now);

                        String start_time = time.substring(0, 1);
                        String start_now = now.substring(0, 1);

                        Calendar calendar_ = Calendar.getInstance();
                        calendar_.setTime(date_time);
                        calendar_.add(Calendar.MINUTE, 30);
                        Date date_time2 = calendar_.getTime();

                        if (date.equals(date_time) && start_time.equals(start_now)) {
                            notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                        } else if (date.after(date_time) && date.before(date_time2)) {
                            if (start_time.equals(start_now))
                                notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                        }
                    } else {

                        // already pushed today: skip until the day changes
                        if (reminders.get(i).getDay_push() != day_device) {

                            // Once today differs from the stored push day, the same 30-minute
                            // check runs again, so a non-weekly reminder can fire again on each
                            // new day.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
                            Date date_time = simpleDateFormat.parse(time);
                            Date date = simpleDateFormat.parse(now);

                            String start_time = time.substring(0, 1);
                            String start_now = now.substring(0, 1);

                            Calendar calendar_ = Calendar.getInstance();
                            calendar_.setTime(date_time);
                            calendar_.add(Calendar.MINUTE, 30);
                            Date date_time2 = calendar_.getTime();

                            if (date.equals(date_time) && start_time.equals(start_now)) {
                                notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                            } else if (date.after(date_time) && date.before(date_time2)) {
                                if (start_time.equals(start_now))
                                    notif(reminderId, ServiceCheckDbForPush_custom.this, play_sound, i);
                            }
                        }
                    }
                }

            }

        } catch (Exception ex) {
        }
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

}
