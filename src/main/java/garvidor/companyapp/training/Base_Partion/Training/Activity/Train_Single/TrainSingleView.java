/*
 * Callbacks a training screen implements: failure text, a Ser_Message_Store response or server
 * failure, and showing or removing a wait state.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;

public interface TrainSingleView {

    void onFailure(String message);

    void Response(Ser_Message_Store body);

    void showWait();

    void removeWait();

    void onServerFailure(Ser_Message_Store message);
}
