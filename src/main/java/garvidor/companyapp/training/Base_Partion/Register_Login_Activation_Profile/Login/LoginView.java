/*
 * Callbacks through which the login presenter reports waiting, the number-check result, and each
 * failure or refusal case to its screen.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;

public interface LoginView {
    void showWait();

    void removeWait();

    void response(Ser_Check_Number data);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Check_Number error_body);

    void IncorrectPhone();

    void limitedUser();

    void onBlockedUser();

    void onBlockedDevice();
}
