/*
 * Sends a click to one of two static handlers on a Frg_Subsets, chosen by an int code that the
 * constructor fixes, and passes along the fragment and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.view.View;

public final class SubsetsClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Frg_Subsets target;

    public SubsetsClickListener(Frg_Subsets frg_Subsets, int i) {
        this.action = i;
        this.target = frg_Subsets;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Frg_Subsets frg_Subsets = this.target;
        switch (i) {
            case 0:
                Frg_Subsets.tryConnectionClick(frg_Subsets, view);
                return;
            // Only code 0 selects tryConnectionClick; every other value, such as 1 or 4, goes to
            // retryClick.
            default:
                Frg_Subsets.retryClick(frg_Subsets, view);
                return;
        }
    }
}
