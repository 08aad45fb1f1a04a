/*
 * Routes a view click to one of two Act_AddComment actions, chosen by a code fixed at
 * construction; the clicked view itself is never read.
 */
package app.comments;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.CreateComment.Act_AddComment;

/**
 * {@link android.view.View.OnClickListener} that forwards clicks to the {@link Act_AddComment}
 * handler selected by {@link #id}.
 */
public final class CommentClickListener implements android.view.View.OnClickListener {
    public final Act_AddComment comment;
    public final int id;

    public CommentClickListener(final Act_AddComment comment, final int n) {
        id = n;
        this.comment = comment;
    }

    @Override
    public final void onClick(android.view.View view) {
        final int id = this.id;
        final Act_AddComment comment = this.comment;
        // Code 0 runs iv_back; any other value, such as 1 or -1, runs tv_submit, so an unexpected
        // code submits rather than doing nothing.
        switch (id) {
            case 0: {
                comment.iv_back();
                break;
            }
            default: {
                comment.tv_submit();
            }
        }
    }
}
