/*
 * Sends a click to one of three static handlers on an Act_History_Reagent, chosen by an int code
 * that the constructor fixes. The handler receives the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.view.View;

public final class HistoryReagentClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Act_History_Reagent target;

    public HistoryReagentClickListener(Act_History_Reagent act_History_Reagent, int i) {
        this.action = i;
        this.target = act_History_Reagent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Act_History_Reagent act_History_Reagent = this.target;
        switch (i) {
            case 0:
                Act_History_Reagent.onBackClick(act_History_Reagent, view);
                return;
            case 1:
                Act_History_Reagent.onTryConnectionClick(act_History_Reagent, view);
                return;
            // Codes other than 0 and 1, for example 2 or 5, all reach onRetryClick.
            default:
                Act_History_Reagent.onRetryClick(act_History_Reagent, view);
                return;
        }
    }
}
