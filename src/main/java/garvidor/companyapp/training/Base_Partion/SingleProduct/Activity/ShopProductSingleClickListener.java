/*
 * Dispatches clicks on the single-product screen to one of twelve static handlers on
 * Act_ShopProductSingle, chosen by the integer given at construction. The listener holds no other
 * state, so each control needs its own instance with the matching id. onClick passes the activity
 * and the clicked view to the chosen handler unchanged.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.view.View;

public final class ShopProductSingleClickListener implements View.OnClickListener {
    public final int id;
    /**
     * The activity passed as the first argument to every handler, since the handlers are static
     * and take it explicitly.
     */
    public final Act_ShopProductSingle single;

    public ShopProductSingleClickListener(Act_ShopProductSingle single, int i) {
        this.id = i;
        this.single = single;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        Act_ShopProductSingle single = this.single;
        switch (i) {
            case 0:
                Act_ShopProductSingle.onAddBasketClicked(single, view);
                return;
            case 1:
                Act_ShopProductSingle.onPacketClicked(single, view);
                return;
            case 2:
                Act_ShopProductSingle.onExpandClicked(single, view);
                return;
            case 3:
                Act_ShopProductSingle.onRetryClicked(single, view);
                return;
            case 4:
                Act_ShopProductSingle.onNoWifiRetryClicked(single, view);
                return;
            case 5:
                Act_ShopProductSingle.onBackClicked(single, view);
                return;
            case 6:
                Act_ShopProductSingle.onVoteClicked(single, view);
                return;
            case 7:
                Act_ShopProductSingle.onCommentClicked(single, view);
                return;
            case 8:
                Act_ShopProductSingle.onFavClicked(single, view);
                return;
            case 9:
                Act_ShopProductSingle.onExistClicked(single, view);
                return;
            case 10:
                Act_ShopProductSingle.onDialogLoginClicked(single, view);
                return;
            // Ids outside 0 to 10, such as 11 or -1, all land here and run onDialogCancelClicked
            // rather than doing nothing.
            default:
                Act_ShopProductSingle.onDialogCancelClicked(single, view);
                return;
        }
    }
}
