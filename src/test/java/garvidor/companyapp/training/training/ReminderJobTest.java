/*
 * Tests study reminders. A training's reminder list opens an add screen, the same form then edits
 * a reminder, and a reminder service turns the stored reminders into notifications. fill drives
 * every field of the form, including the time picker dialog, before submitting. The service is
 * created and run by hand after the list changes, and the notifications it posted are read back by
 * their titles.
 */
package garvidor.companyapp.training.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Offline_Reminder.ServiceCheckDbForPush_custom;

/** Study reminders of a training: list, add, edit, and the service that fires them as notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ReminderJobTest {

    /** The spinner as on a device: its listener is called at layout with the item's view (not at once with none). */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Clears the property again, so later test classes in the same JVM get Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppHost.stopServer();
    }

    /** Fills the add/edit screen: title, text, "every day", the time the picker offers (now), then submit. */
    static void fill(Activity add, String title) {
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_description)).setText("Ten minutes of listening");
        ((Spinner) add.findViewById(R.id.spinnerDay)).setSelection(7);
        // Opens the time picker and confirms it unchanged, so the reminder takes the time the
        // picker offers.
        Ui.click(add, R.id.tv_change_time);
        Ui.clickIn(Ui.dialog().getWindow().getDecorView(), "تایید");
        // Lets the picker's callback update the form before submit reads it.
        AppHost.settle(add);
        Ui.click(add, R.id.tv_submit);
    }

    @Test
    public void aReminderIsAddedEditedAndFiredAsANotification() throws Exception {
        AppHost.startServer();
        AppHost.signIn("9120000001");
        Act_Main main = AppHost.home();
        Activity page = TrainingPageTest.trainingPage(main, "English from zero");
        Ui.click(page, R.id.iv_reminder);
        Activity list = Ui.next(page);
        assertTrue(list.getClass().getName(), list instanceof Act_ReminderList);
        // With no reminders yet, the list shows its empty-list text.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("یادآوری یافت نشد"));

        Ui.click(list, R.id.tv_add_conversation);
        Activity add = Ui.next(list);
        assertTrue(add instanceof Act_AddReminder);
        ((EditText) add.findViewById(R.id.et_title)).setText("Go");
        // Submitting with only this short title and the other fields empty is refused with the
        // title toast. fill then completes the same open screen.
        Ui.click(add, R.id.tv_submit);
        assertEquals("لطفا عنوان خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
        fill(add, "Listen daily");
        assertEquals("اعلان شما ثبت شد.", ShadowToast.getTextOfLatestToast());
        // A saved reminder closes the add screen.
        assertTrue(add.isFinishing());

        // Reopened so the list reloads from storage.
        list = Ui.reopen(list);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Listen daily"));
        // The list's only reminder, so the first edit icon is this one.
        Ui.click(list, R.id.iv_edit);
        Activity edit = Ui.next(list);
        ((EditText) edit.findViewById(R.id.et_title)).setText("Listen every day");
        Ui.click(edit, R.id.tv_submit);
        assertEquals("اعلان شما ویرایش شد.", ShadowToast.getTextOfLatestToast());
        list = Ui.reopen(list);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("Listen every day") && !texts.contains("Listen daily"));

        // The service is run by hand with an empty intent. Its notifications are then read from
        // the shadow notification manager.
        Robolectric.buildService(ServiceCheckDbForPush_custom.class, new Intent()).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new java.util.ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" instead of failing the loop.
            titles.add(String.valueOf(shadowOf(n).getContentTitle()));
        }
        // The notification carries the edited title, so the service reads the reminder as it was
        // stored by the edit.
        assertTrue(titles.toString(), titles.contains("Listen every day"));
    }
}
