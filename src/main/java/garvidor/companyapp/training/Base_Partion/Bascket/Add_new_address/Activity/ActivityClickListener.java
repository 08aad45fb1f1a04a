/*
 * Routes a click to one of six static handlers on Act_add_new_address, chosen by the integer code
 * fixed at construction, so one listener class can serve several buttons of the same activity.
 * Each handler receives the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int id;
    public final Act_add_new_address activity;

    public ActivityClickListener(Act_add_new_address activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        Act_add_new_address act_add_new_address = this.activity;
        // Codes 0 to 4 each pick their own handler; any other value, such as 5 or -1, falls
        // through to onRetryCityClicked.
        switch (i) {
            case 0:
                Act_add_new_address.onTryConnectionClicked(act_add_new_address, view);
                return;
            case 1:
                Act_add_new_address.onRetryClicked(act_add_new_address, view);
                return;
            case 2:
                Act_add_new_address.onBackClicked(act_add_new_address, view);
                return;
            case 3:
                Act_add_new_address.onSubmitClicked(act_add_new_address, view);
                return;
            case 4:
                Act_add_new_address.onRetryStateClicked(act_add_new_address, view);
                return;
            default:
                Act_add_new_address.onRetryCityClicked(act_add_new_address, view);
                return;
        }
    }
}
