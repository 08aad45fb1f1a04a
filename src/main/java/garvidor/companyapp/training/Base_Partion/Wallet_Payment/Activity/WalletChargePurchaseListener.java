/*
 * Adapts two callbacks to one Act_WalletCharge: a list item click starts buying that item's SKU,
 * and the billing helper's purchase result is passed on to the activity.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import util.IabHelper;
import util.IabResult;
import util.Purchase;

import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_Pay_Cafebazaar;

import webinar.model.Interface_T;

public final class WalletChargePurchaseListener implements Interface_T, IabHelper.OnIabPurchaseFinishedListener {
    public final Act_WalletCharge charge;

    public WalletChargePurchaseListener(Act_WalletCharge walletCharge) {
        this.charge = walletCharge;
    }

    @Override
    public final void onClick(int i, Object obj) {
        // The position i is ignored; obj must be an Obj_Pay_Cafebazaar or the cast throws
        // ClassCastException.
        this.charge.onBuyPack(((Obj_Pay_Cafebazaar) obj).getSku());
    }

    @Override
    public final void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        this.charge.onPurchaseFinished(iabResult, purchase);
    }
}
