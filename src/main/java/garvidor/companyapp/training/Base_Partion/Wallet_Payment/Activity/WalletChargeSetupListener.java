package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Inventory;

public final class WalletChargeSetupListener implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
    public final Act_WalletCharge charge;
    public final List items;

    public WalletChargeSetupListener(Act_WalletCharge walletCharge, List list) {
        this.charge = walletCharge;
        this.items = list;
    }

    @Override
    public final void onIabSetupFinished(IabResult iabResult) {
        Act_WalletCharge.handleIabSetupFinished(this.charge, this.items, iabResult);
    }

    @Override
    public final void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        Act_WalletCharge.handleInventoryQueried(this.charge, this.items, iabResult, inventory);
    }
}
