/*
 * Sends a click to one of three static handlers on an Act_Request_Deposit, chosen by an int code
 * that the constructor fixes. The handler receives the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.view.View;

public final class RequestDepositClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Act_Request_Deposit target;

    public RequestDepositClickListener(Act_Request_Deposit act_Request_Deposit, int i) {
        this.action = i;
        this.target = act_Request_Deposit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Act_Request_Deposit act_Request_Deposit = this.target;
        switch (i) {
            case 0:
                Act_Request_Deposit.onBackClick(act_Request_Deposit, view);
                return;
            case 1:
                Act_Request_Deposit.onTryConnectionClick(act_Request_Deposit, view);
                return;
            // Codes other than 0 and 1, for example 2 or 9, all reach onRetryClick.
            default:
                Act_Request_Deposit.onRetryClick(act_Request_Deposit, view);
                return;
        }
    }
}
