/*
 * Handles like and dislike taps on an Adapter_Discuss row by passing the position, the row's
 * holder and the clicked view. Mode 0 calls likeClick and any other value calls dislikeClick.
 * Carrying the holder gives those methods the row's views as they were bound when the listener was
 * made.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussHolderClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Discuss discussAdapter;
    public final int position;
    public final Adapter_Discuss.ItemViewHolder holder;

    public DiscussHolderClickListener(final Adapter_Discuss discussAdapter, final int position, final Adapter_Discuss.ItemViewHolder holder, final int mode) {
        this.mode = mode;
        this.discussAdapter = discussAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            default: {
                discussAdapter.dislikeClick(position, holder, view);
                break;
            }
            case 0:
                discussAdapter.likeClick(position, holder, view);
                break;
        }

    }
}
