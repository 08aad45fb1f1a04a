/*
 * Routes a view click to one of four Dialog_Codeoff static callbacks, chosen by the index fixed at
 * construction, so one listener class can serve several views.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.view.View;

public final class CodeoffClickHandler implements android.view.View.OnClickListener {

    public final Dialog_Codeoff codeoff;
    public final int caseIndex;

    public  CodeoffClickHandler(Dialog_Codeoff codeoff, int i) {
        caseIndex = i;
        this.codeoff = codeoff;
    }


    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                Dialog_Codeoff.callTvOkOff(codeoff, view);
                break;
            case 1:
                Dialog_Codeoff.callTvNext(codeoff, view);
                break;
            case 2:
                Dialog_Codeoff.callIvExit(codeoff, view);
                break;
            // Any index other than 0, 1 or 2, including negatives, reaches callTvRule.
            default:
                Dialog_Codeoff.callTvRule(codeoff, view);
        }
    }
}
