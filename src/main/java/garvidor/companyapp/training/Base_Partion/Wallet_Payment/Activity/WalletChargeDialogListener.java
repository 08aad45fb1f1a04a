/*
 * Forwards dialog button clicks to Act_WalletCharge's static dismissDialog, passing the dialog and
 * button index unchanged.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import android.content.DialogInterface;

public final class WalletChargeDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Act_WalletCharge.dismissDialog(dialog, which);
    }
}
