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
                Dialog_Codeoffe_wallet.onExitClick(codeoffeWallet, view);
                break;
            case 1:
                Dialog_Codeoffe_wallet.onOkOffClick(codeoffeWallet, view);
                break;
            case 2:
                Dialog_Codeoffe_wallet.onNextClick(codeoffeWallet, view);
                break;
            default:
                Dialog_Codeoffe_wallet.onRuleClick(codeoffeWallet, view);
        }
    }
}
