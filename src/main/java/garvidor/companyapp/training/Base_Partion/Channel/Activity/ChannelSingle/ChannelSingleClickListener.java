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
                Act_ChannelSingle.onBackClick(activity, view);
                return;
            case 1:
                Act_ChannelSingle.onTryConnectionClick(activity, view);
                return;
            case 2:
                Act_ChannelSingle.onRetryButtonClick(activity, view);
                return;
            case 3:
                Act_ChannelSingle.onBioClick(activity, view);
                return;
            case 4:
                Act_ChannelSingle.onLoginDialogOkClick(activity, view);
                return;
            default:
                Act_ChannelSingle.onLoginDialogCancelClick(activity, view);
                return;
        }

    }
}
