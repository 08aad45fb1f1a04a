/*
 * One listener class serves several controls of the shop list screen. The integer fixed at
 * construction picks which static handler on Act_List_All_Shop receives the activity and the
 * clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import android.view.View;

public final class ShopListClickListener implements View.OnClickListener {
    public final int id;
    public final Act_List_All_Shop shop;

    public ShopListClickListener(Act_List_All_Shop shop, int i) {
        this.id = i;
        this.shop = shop;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        Act_List_All_Shop shop = this.shop;
        // Any id other than 0 to 3, negative ones included, falls to the default branch and
        // reaches onTryConnectionClick4.
        switch (i) {
            case 0:
                Act_List_All_Shop.onBackClick(shop, view);
                return;
            case 1:
                Act_List_All_Shop.onTryConnectionClick1(shop, view);
                return;
            case 2:
                Act_List_All_Shop.onTryConnectionClick2(shop, view);
                return;
            case 3:
                Act_List_All_Shop.onTryConnectionClick3(shop, view);
                return;
            default:
                Act_List_All_Shop.onTryConnectionClick4(shop, view);
                return;
        }
    }
}
