/*
 * Screen callbacks for logout: show or remove a wait indicator, then get the response, a failure
 * message or a server failure.
 */
package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

public interface UnauthorizedView {

    void SetLogOut();

    void showWait_logout();

    void removeWait_logout();

    void Responce_logout(Ser_Status_Change response);

    void onFailure_logout(String appErrorMessage);

    void onServerFailure_logout(Ser_Status_Change response);
}
