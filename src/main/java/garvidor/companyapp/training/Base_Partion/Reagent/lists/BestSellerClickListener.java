/*
 * Sends a click to one of four static handlers on a Frg_Best_Seller, chosen by an int code that
 * the constructor fixes. One listener class can then serve several buttons of the fragment, and
 * each handler receives the fragment and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.lists;

import android.view.View;

public final class BestSellerClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ Frg_Best_Seller target;

    public BestSellerClickListener(Frg_Best_Seller frg_Best_Seller, int i) {
        this.action = i;
        this.target = frg_Best_Seller;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Frg_Best_Seller frg_Best_Seller = this.target;
        switch (i) {
            case 0:
                Frg_Best_Seller.dismissOkDialog(frg_Best_Seller, view);
                return;
            case 1:
                Frg_Best_Seller.dismissCancelDialog(frg_Best_Seller, view);
                return;
            case 2:
                Frg_Best_Seller.tryConnectionClick(frg_Best_Seller, view);
                return;
            // Any code other than 0, 1 or 2, such as 3 or -1, falls through to retryClick.
            default:
                Frg_Best_Seller.retryClick(frg_Best_Seller, view);
                return;
        }
    }
}
