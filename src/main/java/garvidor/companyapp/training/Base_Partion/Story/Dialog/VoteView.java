/*
 * Rating callbacks: a wait pair, the status-change body on success, and failure by message or by
 * server body.
 */
package garvidor.companyapp.training.Base_Partion.Story.Dialog;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

// What VotePresenter tells the story rating dialog
public interface VoteView {

    void showWait();

    void removeWait();

    void Responce(Ser_Status_Change response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Status_Change response);
}
