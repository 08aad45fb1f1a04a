/*
 * Turns a click into one of three Adapter_Comment callbacks chosen by the fixed mode: 1 calls
 * onLoginClick, 0 calls onCancelClick, and any other value calls onDismissClick.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class CommentActionListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Comment commentAdapter;

    public CommentActionListener(final Adapter_Comment commentAdapter, final int mode) {
        this.mode = mode;
        this.commentAdapter = commentAdapter;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                commentAdapter.onDismissClick(view);
                break;
            }
            case 1:
                commentAdapter.onLoginClick(view);
                break;
            case 0:
                commentAdapter.onCancelClick(view);
                break;
        }

    }
}
