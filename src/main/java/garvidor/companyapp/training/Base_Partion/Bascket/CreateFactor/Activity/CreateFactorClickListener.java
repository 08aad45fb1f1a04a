/*
 * Routes a click to one of five static handlers on Act_CreateFactor, chosen by an integer fixed at
 * construction. This lets one listener class serve several buttons on the create-factor screen.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity;

import android.view.View;

public final class CreateFactorClickListener implements View.OnClickListener {

    // selects which activity handler this listener forwards to
    public final int action;

    /**
     * Screen whose handlers receive each click, together with the clicked view.
     */
    public final Act_CreateFactor activity;

    public CreateFactorClickListener(Act_CreateFactor activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Act_CreateFactor.invokeBack(this.activity, view);
                return;
            case 1:
                Act_CreateFactor.invokeSubmitCode(this.activity, view);
                return;
            case 2:
                Act_CreateFactor.invokePayment(this.activity, view);
                return;
            case 3:
                Act_CreateFactor.invokeTryConnection(this.activity, view);
                return;
            // Any code other than 0 to 3, negatives included, falls through to the retry handler.
            default:
                Act_CreateFactor.invokeRetry(this.activity, view);
                return;
        }
    }
}
