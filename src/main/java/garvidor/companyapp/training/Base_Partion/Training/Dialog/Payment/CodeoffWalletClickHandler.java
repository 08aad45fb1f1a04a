/*
 * Routes a view click to one of four Dialog_Codeoffe_wallet instance methods, picked by the index
 * given at construction; the index order differs from the Dialog_Codeoff handler, where 0 is not
 * the exit action.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;

public final class CodeoffWalletClickHandler implements android.view.View.OnClickListener {

    public final Dialog_Codeoffe_wallet codeoffeWallet;
    public final int caseIndex;

    public  CodeoffWalletClickHandler(Dialog_Codeoffe_wallet codeoffe_wallet, int i) {
        caseIndex = i;
        codeoffeWallet = codeoffe_wallet;
    }


    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                codeoffeWallet.iv_exit(view);
                break;
            case 1:
                codeoffeWallet.tvOkOff(view);
                break;
            case 2:
                codeoffeWallet.tvNext(view);
                break;
            // Every index outside 0 to 2 ends up in tvRule.
            default:
                codeoffeWallet.tvRule(view);
        }
    }
}
