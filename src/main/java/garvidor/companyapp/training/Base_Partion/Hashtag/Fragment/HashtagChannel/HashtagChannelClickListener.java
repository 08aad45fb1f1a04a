/*
 * Click listener that sends a click to one of two methods of Frg_Hashtag_channel, chosen by the
 * action code fixed at construction. One class therefore serves both buttons, and it holds the
 * fragment for as long as the view keeps it.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel;

import android.view.View;

// Action 0 handles the try-connection button, anything else the retry button.
public final class HashtagChannelClickListener implements View.OnClickListener {
    public final int action;
    public final Frg_Hashtag_channel fragment;

    public HashtagChannelClickListener(Frg_Hashtag_channel fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so every other code, including negative ones, goes to onRetryClicked.
        switch (this.action) {
            case 0:
                fragment.onTryConnectionClicked(view);
                break;
            default:
                fragment.onRetryClicked(view);
                break;
        }
    }
}
