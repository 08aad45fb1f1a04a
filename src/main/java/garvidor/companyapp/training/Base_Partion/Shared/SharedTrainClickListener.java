package garvidor.companyapp.training.Base_Partion.Shared;

import android.view.View;

/**
 * Sends each click to an activity method chosen by an index fixed at construction. Any index other
 * than 0, 1 or 2 falls to wallet payment.
 */
public final class SharedTrainClickListener implements View.OnClickListener {
    public final int index;
    public final Act_Shared_Train activity;
    public SharedTrainClickListener(Act_Shared_Train act_shared_train, int i) {
        this.index = i;
this.activity = act_shared_train;
    }

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                this.activity.Back();
                return;
            case 1:
                this.activity.tvRetry();
                return;
            case 2:
                this.activity.tv_pay_online();
                return;
            default:
                this.activity.tv_pay_wallet();
        }
    }
}
