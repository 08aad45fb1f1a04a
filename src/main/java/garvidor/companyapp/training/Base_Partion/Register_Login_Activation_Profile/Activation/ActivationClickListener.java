/*
 * Routes a click on the activation screen to a static handler on Act_Activation. The handler is
 * picked by an integer action fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.view.View;

public final class ActivationClickListener implements View.OnClickListener {
    public final int action;
    public final Act_Activation activation;

    public ActivationClickListener(Act_Activation act_Activation,int i) {
        this.action = i;
        this.activation = act_Activation;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Act_Activation.onChangeNumberClicked(this.activation,view);
                return;
            // Any action other than 0, negatives included, runs the submit handler.
            default:
                Act_Activation.onSubmitClicked(this.activation,view);
                return;
        }
    }
}
