/*
 * Forwards clicks to the channel-list activity; one listener class serves several views, picking
 * the action from the integer passed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

import android.view.View;

final class ChannelListClickListener implements android.view.View.OnClickListener {
    public final int clickId;
    public final Act_List_All_Channel activity;

    public ChannelListClickListener(Act_List_All_Channel activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A clickId of 0 calls Back(), while 1 and any other value call tvAll_tryconnection().
        switch (clickId) {
            case 0:
                this.activity.Back();
                return;
            case 1:
                this.activity.tvAll_tryconnection();
                return;
            default:
                this.activity.tvAll_tryconnection();

        }
    }
}
