/*
 * View side of two requests: checking a phone number and then adding it. Each has its own wait
 * start and end, a success with its parsed body, a failure with a message and a server failure
 * with the body, so the two can be shown apart.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Dialog;

import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Add;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Check;

public interface Dialog_SendPhoneView {
    // checking the phone number (introduce_check)
    void showWait_check();

    void removeWait_check();

    void submit_introduce_check(Ser_Introduce_Check body);

    void onFailure_check(String localizedMessage);

    void onServerFailure_check(Ser_Introduce_Check body);

    // giving the number access to the product (introduce_add)
    void showWait_add();

    void removeWait_add();

    void submit_introduce_add(Ser_Introduce_Add body);

    void onFailure_add(String localizedMessage);

    void onServerFailure_add(Ser_Introduce_Add body);
}
