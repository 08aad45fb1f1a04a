/*
 * View callbacks for the wallet's two requests, each with a wait pair, a failure taking a message,
 * a server failure taking the body, and a result. The top-up answers with Ser_Submit_Payment and
 * the history with Ser_History_Wallet.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;

public interface WalletView {
    // the online top-up (payment gateway url)
    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_Submit_Payment body);

    void Response(Ser_Submit_Payment body);

    // the wallet history list
    void showwaitList();

    void RemoveWaitList();

    void RessponseListHistoryWallet(Ser_History_Wallet body);

    void OnFailureList(String message);

    void OnServerFailureList(Ser_History_Wallet body);
}
