/*
 * Sends a view click to the single-order activity, with the action fixed by clickType at
 * construction. Type 0 calls iv_back, while 1 and any other value call clicktvAll_tryconnection.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Single_Order;

import android.view.View;

public final class SingleOrderClickListener implements View.OnClickListener{
    public final int clickType;
    public final Act_Single_order activity;

    public SingleOrderClickListener(final Act_Single_order activity, final int clickType){
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v){
        switch (this.clickType){
            case 0:
                this.activity.iv_back();
                return;
            case 1:
                this.activity.clicktvAll_tryconnection();
                return;
            default:
                this.activity.clicktvAll_tryconnection();
                return;
        }
    }
}
