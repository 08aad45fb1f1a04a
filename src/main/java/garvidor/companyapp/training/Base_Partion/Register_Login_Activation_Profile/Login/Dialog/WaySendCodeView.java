/*
 * Callbacks a presenter uses to report a code-send request back to its screen: the response
 * status, each error or account outcome, and loading start and end keyed by method type.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

public interface WaySendCodeView {
    void onFailure(String appErrorMessage);
    void response(Ser_Status_Change data);
    void onServerFailure(Ser_Status_Change error_body);
    void expireSession();
    void onBlockedUser();
    void onBlockedDevice();
    void IncorrectPhone();
    void failure_Sending_Sms();
    void limitedUser();
    void showLoading(String type);
    void hideLoading();
}
