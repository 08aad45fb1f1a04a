package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;

// A list of messages (inbox, channel post comments) read with MessagePreseter
public interface MessageView {

    void showWait();

    void removeWait();

    void Response(Ser_Message response);

    void onServerFailure(Ser_Message response);

    void onFailure(String appErrorMessage);
}
