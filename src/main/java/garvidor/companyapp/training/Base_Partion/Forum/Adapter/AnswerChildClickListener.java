/*
 * Routes a click on a child answer row to the adapter's like or dislike handler, passing the row
 * position and view holder captured at construction along with the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;

public final class AnswerChildClickListener implements View.OnClickListener {
    // 0 = like, otherwise dislike
    public final int kind;
    public final Adapter_answer_childern_forum adapter;
    public final int position;
    public final Adapter_answer_childern_forum.ItemViewHolder holder;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Adapter_answer_childern_forum.handleLikeChildClick(this.adapter, this.position, this.holder, v);
                return;
            default:
                Adapter_answer_childern_forum.handleDislikeChildClick(this.adapter, this.position, this.holder, v);
                return;
        }
    }

    /**
     * The position comes second and the kind comes last, unlike the field order, so new
     * AnswerChildClickListener(a, 3, h, 0) handles a like on row 3.
     */
    public AnswerChildClickListener(Adapter_answer_childern_forum answer_childern_forum, int i, Adapter_answer_childern_forum.ItemViewHolder itemViewHolder, int i2) {
        this.kind = i2;
        this.adapter = answer_childern_forum;
        this.position = i;
        this.holder = itemViewHolder;
    }
}
