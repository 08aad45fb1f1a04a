/*
 * Callbacks that the invoice screen implements so its presenter can report the outcome of five
 * kinds of request: the invoice, the order check, the wallet payment, the discount code and the
 * online payment. Each set has a pair of wait methods around the request, a success callback with
 * the parsed response, and failure callbacks. The online-payment set has two success callbacks and
 * a server-failure callback, with no callback that takes a message string.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Model.Ser_Create_factor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;

public interface CreateFactorView {
    // the invoice
    void showWait();

    void removeWait();

    void Get_Responce(Ser_Create_factor response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Create_factor response);

    // the order check before paying
    void showWaitCheckOrder();

    void removeWaitCheckOrder();

    void Check_Order(Ser_Check_BascketList response);

    void onFailureCheckOrder(String appErrorMessage);

    void onServerFailureCheckOrder(Ser_Check_BascketList response);

    // paying from the wallet
    void showWaitWallet();

    void removeWaitWallet();

    /**
     * The wallet payment and both online-payment success callbacks take the same
     * Ser_Submit_Payment response type.
     */
    void Go_Wllet_Buy(Ser_Submit_Payment response);

    void onFailureWallet(String appErrorMessage);

    void onServerFailureWllet(Ser_Submit_Payment response);

    // the discount code
    void showWaitcode();

    void removeWaitcode();

    void Get_Responcecode(Ser_Status_Change response);

    void onFailurecode(String appErrorMessage);

    void onServerFailurecode(Ser_Status_Change response);

    // paying online
    void showWaitCheckPay();

    void removeWaitCheckPay();

    void Go_Payment(Ser_Submit_Payment response);

    void Go_Payment_code(Ser_Submit_Payment response);

    void onServerFailurePayment(Ser_Submit_Payment response);
}
