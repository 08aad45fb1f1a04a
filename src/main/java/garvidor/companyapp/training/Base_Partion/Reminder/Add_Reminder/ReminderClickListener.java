/*
 * Routes clicks to one of five Act_AddReminder actions, chosen by the index fixed at construction,
 * so one listener class can serve several views. Index 0 turns sound off, 1 turns it on, 2 goes
 * back and 3 changes the time; any other value, such as 4 or -1, submits.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import android.view.View;

public final class ReminderClickListener implements View.OnClickListener {
    public final int index;
    public final Act_AddReminder reminder;

    public ReminderClickListener(Act_AddReminder reminder, int i) {
        this.index = i;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.reminder.tv_sound_off();
                return;
            case 1:
                this.reminder.tv_sound_on();
                return;
            case 2:
                this.reminder.back();
                return;
            case 3:
                this.reminder.tv_change_time();
                return;
            default:
                this.reminder.tv_submit();
                return;
        }
    }
}
