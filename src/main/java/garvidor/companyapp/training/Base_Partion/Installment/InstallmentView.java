/*
 * View side of two separate requests: the paged instalment list and paying one instalment. Each
 * has its own wait start and end, a success with the parsed body, a failure with a message and a
 * server failure with the body.
 */
package garvidor.companyapp.training.Base_Partion.Installment;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Ser_Installment;

public interface InstallmentView {
    // the list
    void showWait();

    void removeWait();

    void Get_List(Ser_Installment response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Installment response);

    // paying one instalment
    void showWaitPay();

    void removeWaitPay();

    void Response_Pay(Ser_Submit_Payment response);

    void onFailurePay(String appErrorMessage);

    void onServerFailurePay(Ser_Submit_Payment response);
}
