/*
 * Routes a view click to one of six Act_ChannelSingle handlers, picked by the index fixed at
 * construction, so one listener class can serve the back, connection, retry, bio and login dialog
 * buttons.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import android.view.View;

public final class ChannelSingleClickListener implements View.OnClickListener {
    public final int index;
    public final Act_ChannelSingle activity;

    public ChannelSingleClickListener(Act_ChannelSingle activity1, int index1) {
        this.index = index1;
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        Act_ChannelSingle activity = this.activity;
        switch(index){
            case 0:
                activity.onBackClick(view);
                return;
            case 1:
                activity.onTryConnectionClick(view);
                return;
            case 2:
                activity.onRetryButtonClick(view);
                return;
            case 3:
                activity.onBioClick(view);
                return;
            case 4:
                activity.onLoginDialogOkClick(view);
                return;
            // Indexes 0 to 4 map to their own handlers, and any other value, such as 5 or a
            // negative number, goes to the login dialog cancel handler.
            default:
                activity.onLoginDialogCancelClick(view);
                return;
        }

    }
}
