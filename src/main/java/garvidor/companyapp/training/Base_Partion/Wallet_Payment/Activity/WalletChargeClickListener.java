package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import android.view.View;

public final class WalletChargeClickListener implements View.OnClickListener {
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
                Act_WalletCharge.handleClickAction0(act_WalletCharge, view);
                return;
            case 1:
                Act_WalletCharge.handleClickAction1(act_WalletCharge, view);
                return;
            case 2:
                Act_WalletCharge.handleClickAction2(act_WalletCharge, view);
                return;
            case 3:
                Act_WalletCharge.handleClickAction3(act_WalletCharge, view);
                return;
            default:
                Act_WalletCharge.handleClickDefaultAction(act_WalletCharge, view);
                return;
        }
    }
}
