/*
 * Routes a click on a text row to Adapter_Single_Channel's like or dislike handler. It passes the
 * row position and ViewHolderText that were fixed at construction. The kind value decides which
 * handler runs: 0 is like and any other value is dislike.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;

public final class TextHolderClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so any other value, for example 1 or -1, calls the dislike handler.
     */
    public final int kind;
    public final Adapter_Single_Channel channel;
    public final int position;
    public final Adapter_Single_Channel.ViewHolderText holder;

    public TextHolderClickListener(Adapter_Single_Channel channel, int position, Adapter_Single_Channel.ViewHolderText holder, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Adapter_Single_Channel channel = this.channel;
        Adapter_Single_Channel.ViewHolderText holder = this.holder;
        int position = this.position;
        switch (kind) {
            case 0:
                channel.onTextLikeClick(position, holder, view);
                return;
            default:
                channel.onTextDislikeClick(position, holder, view);
                return;
        }
    }

}
