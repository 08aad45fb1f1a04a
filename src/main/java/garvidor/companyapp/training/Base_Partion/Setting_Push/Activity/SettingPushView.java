package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Change_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Push;

// The push-topic settings: the list of topics (Data) and the saving of the switches (Done)
public interface SettingPushView {
    void showWaitData();

    void removeWaitData();

    void Response(Ser_Push response);

    void onFailureData(String appErrorMessage);

    void onServerFailureData(Ser_Push response);

    void showWaitDone();

    void removeWaitDone();

    void Submit(Ser_Change_Push response);

    void onFailureDone(String appErrorMessage);

    void onServerFailureDone(Ser_Change_Push response);
}
