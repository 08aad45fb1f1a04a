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
                Act_Single_order.onBackClicked(this.activity, v);
                return;
            case 1:
                Act_Single_order.onTryConnectionClicked(this.activity, v);
                return;
            default:
                Act_Single_order.onRetryClicked(this.activity, v);
                return;
        }
    }
}
