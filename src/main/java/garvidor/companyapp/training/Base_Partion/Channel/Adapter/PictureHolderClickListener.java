/*
 * Forwards a click on a picture row to Adapter_Single_Channel as a like or a dislike, passing
 * along the row position and ViewHolderPicture captured at construction. The kind value picks the
 * handler: 0 calls the like handler and any other value calls the dislike handler.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;

public final class PictureHolderClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so any other value, such as 1, is treated as a dislike.
     */
    public final int kind;
    public final Adapter_Single_Channel channel;
    public final Adapter_Single_Channel.ViewHolderPicture holder;
    public final int position;

    public PictureHolderClickListener(Adapter_Single_Channel channel, int position, Adapter_Single_Channel.ViewHolderPicture holder, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Adapter_Single_Channel channel = this.channel;
        Adapter_Single_Channel.ViewHolderPicture holder = this.holder;
        int position = this.position;
        switch (kind) {
            case 0:
                channel.onPictureLikeClick(position, holder, view);
                return;
            default:
                channel.onPictureDislikeClick(position, holder, view);
                return;
        }
    }

}
