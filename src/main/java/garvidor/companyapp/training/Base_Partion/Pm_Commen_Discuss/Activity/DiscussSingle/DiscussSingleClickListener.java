/*
 * Sends clicks to one of the handlers on Act_DiscussSingle, chosen by an index fixed at
 * construction. One class can then serve several views, each with its own index.
 */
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
        // Indexes 0 to 4 map to back, retry, try connection, voice user and like. Any other value,
        // including a negative one, falls through to dislike.
        switch (clickIndex){
            case 0:
                activity.onBackClicked(view);
                break;
            case 1:
                activity.onRetryClicked(view);
                break;
            case 2:
                activity.onTryConnectionClicked(view);
                break;
            case 3:
                activity.onVoiceUserClicked(view);
                break;
            case 4:
                activity.onLikeClicked(view);
                break;
            default:
                activity.onDislikeClicked(view);
                break;
        }
    }
}
