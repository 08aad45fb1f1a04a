/*
 * Routes a click on a video row to Adapter_Single_Channel as a like or a dislike, handing over the
 * row position and ViewHolderVideo stored at construction. A kind of 0 calls the like handler and
 * any other value calls the dislike handler.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;

public final class VideoHolderClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so any other value, such as 1, falls through to the dislike handler.
     */
    public final int kind;
    public final Adapter_Single_Channel channel;
    public final int position;
    public final Adapter_Single_Channel.ViewHolderVideo holder;


    public VideoHolderClickListener(Adapter_Single_Channel channel, int position, Adapter_Single_Channel.ViewHolderVideo holder, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Adapter_Single_Channel channel = this.channel;
        Adapter_Single_Channel.ViewHolderVideo holder = this.holder;
        int position = this.position;
        switch (kind) {
            case 0:
                channel.onVideoLikeClick(position, holder, view);
                return;
            default:
                channel.onVideoDislikeClick(position, holder, view);
                return;
        }
    }
}
