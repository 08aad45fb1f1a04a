/*
 * Routes a like or dislike click on a single-forum item to the adapter's static dispatch methods,
 * handing over the row position and view holder captured at construction along with the clicked
 * view.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;

public final class VoteClickListener implements View.OnClickListener {
    // 0 = like, otherwise dislike
    public final int kind;
    public final Adapter_Froum_Single adapter;
    public final int position;
    public final Adapter_Froum_Single.ItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Adapter_Froum_Single.dispatchLike(this.adapter, this.position, this.holder, view);
                return;
            default:
                Adapter_Froum_Single.dispatchDislike(this.adapter, this.position, this.holder, view);
                return;
        }
    }

    /**
     * The second argument is the position and the fourth the kind, so (adapter, 2, holder, 1)
     * dispatches a dislike for row 2.
     */
    public VoteClickListener(Adapter_Froum_Single froum_Single, int i, Adapter_Froum_Single.ItemViewHolder itemViewHolder, int i2) {
        this.kind = i2;
        this.adapter = froum_Single;
        this.position = i;
        this.holder = itemViewHolder;
    }
}
