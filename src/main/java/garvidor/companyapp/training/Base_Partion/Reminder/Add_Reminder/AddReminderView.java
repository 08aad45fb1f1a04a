package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.ReminderView;

// The add-reminder screen's view is the same as the reminder list's
public interface AddReminderView extends ReminderView {
}
