/*
 * Sends a click to one of three static Act_Message handlers, chosen by the position fixed at
 * construction, passing the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {
    public final int position;
    public final Act_Message activity;

    public MessageClickListener(Act_Message activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0: back button, 1: try-connection button, otherwise: retry button
        switch (this.position) {
            case 0 : {
                Act_Message.onBackClicked(this.activity, view);
                break;
            }
            case 1 : {
                Act_Message.onTryConnectionClicked(this.activity, view);
                break;
            }
            // Takes every value other than 0 and 1, so a negative position or one like 7 also runs
            // onRetryClicked.
            default: {
                Act_Message.onRetryClicked(this.activity, view);
            }
        }

    }
}
