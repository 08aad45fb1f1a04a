/*
 * Forwards a click to onLoginRedirectClicked on one of two CountDownTimer subclasses nested in
 * Act_Activation, chosen by the action code.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.os.CountDownTimer;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final int action;
    public final CountDownTimer timer;

    public RetryClickListener(CountDownTimer countDownTimer, int i) {
        this.action = i;
        this.timer = countDownTimer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The cast must match the action: action 0 needs an Act_Activation2, and any other
                // action needs an Act_Activation3, or a ClassCastException is thrown.
                Act_Activation.Act_Activation2.onLoginRedirectClicked((Act_Activation.Act_Activation2) this.timer,view);
                break;
            default:
                Act_Activation.Act_Activation3.onLoginRedirectClicked((Act_Activation.Act_Activation3) this.timer,view);
                break;
        }
    }
}
