/*
 * Holds a fixed action code and its activity, and on each click forwards to one of the activity's
 * static entry points; _bindViews there creates two instances, with codes 0 and 1.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import android.view.View;

// Routes toolbar clicks to Act_ReminderList: 0 = add reminder, otherwise back
public final class ReminderClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener always performs the same action.
     */
    public final int action;
    public final Act_ReminderList activity;

    public ReminderClickListener(Act_ReminderList actInstance, int action) {
        this.action = action;
        this.activity = actInstance;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case  0:
                Act_ReminderList.handleAddClick(activity,v);
                break;
            default:
                Act_ReminderList.handleBackClick(activity,v);
        }
    }
}
