/*
 * Serves as both the billing setup listener and the inventory query listener. Each callback passes
 * the list given at construction back to Act_WalletCharge together with the helper's result.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Inventory;

public final class WalletChargeSetupListener implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
    public final Act_WalletCharge charge;
    /**
     * The list stored here is the one passed in, not a copy, so both callbacks see later changes
     * made to it by the caller.
     */
    public final List items;

    public WalletChargeSetupListener(Act_WalletCharge walletCharge, List list) {
        this.charge = walletCharge;
        this.items = list;
    }

    @Override
    public final void onIabSetupFinished(IabResult iabResult) {
        this.charge.onSetupFinished(this.items, iabResult);
    }

    @Override
    public final void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        this.charge.onInventoryQueried(this.items, iabResult, inventory);
    }
}
