/*
 * Callbacks the presenter uses while loading plans: progress on and off, the success body, and two
 * failure kinds.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;

public interface SharedTrainView {
    void showWait();
    void removeWait();
    void Responce(SerSharedTrain responseResponse);
    void onFailure(String appErrorMessage);
    void onServerFailure(SerSharedTrain responseResponse);
}
