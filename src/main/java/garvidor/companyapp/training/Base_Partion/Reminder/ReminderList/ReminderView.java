package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;

// What the reminder presenters tell their screen about the tag (caret) list they load
public interface ReminderView {

    void showWait();

    void removeWait();

    void Response(Ser_Carets response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Carets response);
}
