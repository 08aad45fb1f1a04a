/*
 * Routes a view click to one of several Act_WalletCharge handlers, picked by an integer fixed at
 * construction, so one listener class can serve several views. Only case 3 and the default hand
 * the clicked view to the handler; the other cases ignore it.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import android.view.View;

public final class WalletChargeClickListener implements View.OnClickListener {
    /**
     * Index 0 submits, 1 goes back, 2 retries the wallet product load, and 3 or any other value
     * retries the connection.
     */
    public final int action;
    public final Act_WalletCharge charge;

    public WalletChargeClickListener(Act_WalletCharge walletCharge, int i) {
        this.action = i;
        this.charge = walletCharge;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Act_WalletCharge act_WalletCharge = this.charge;
        // the action index picks which click handler of the activity runs
        switch (i) {
            case 0:
                act_WalletCharge.tv_submit();
                return;
            case 1:
                act_WalletCharge.Back();
                return;
            case 2:
                act_WalletCharge.tvRetryWalletProduct();
                return;
            case 3:
                act_WalletCharge.tvAll_tryconnection(view);
                return;
            // An index outside 0 to 3, such as 7 or -1, falls here and behaves like 3.
            default:
                act_WalletCharge.tvAll_tryconnection(view);
                return;
        }
    }
}
