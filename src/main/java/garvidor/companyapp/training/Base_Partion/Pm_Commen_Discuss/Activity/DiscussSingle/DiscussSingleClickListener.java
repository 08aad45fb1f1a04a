package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import android.view.View;

// Routes a click to one of the activity's handlers, chosen by index.
public final class DiscussSingleClickListener implements View.OnClickListener {
    public final int clickIndex;

    public final Act_DiscussSingle activity;

    public DiscussSingleClickListener(Act_DiscussSingle activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (clickIndex){
            case 0:
                Act_DiscussSingle.handleBackClick(activity,view);
                break;
            case 1:
                Act_DiscussSingle.handleRetryClick(activity,view);
                break;
            case 2:
                Act_DiscussSingle.handleTryConnectionClick(activity,view);
                break;
            case 3:
                Act_DiscussSingle.handleVoiceUserClick(activity,view);
                break;
            case 4:
                Act_DiscussSingle.handleLikeClick(activity,view);
                break;
            default:
                Act_DiscussSingle.handleDislikeClick(activity,view);
                break;
        }
    }
}
