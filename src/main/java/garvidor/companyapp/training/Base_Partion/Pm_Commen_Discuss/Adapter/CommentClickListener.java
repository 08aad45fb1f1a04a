/*
 * Forwards a click on an Adapter_Comment row together with the position captured at construction.
 * Mode 1 goes to onVoiceClick, 0 to onPlayVoiceConfirmClick, and every other value to
 * onVideoClick.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class CommentClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Comment commentAdapter;
    /**
     * Fixed when the listener is built, so it names the row as it was then, not its current
     * adapter position.
     */
    public final int position;

    public CommentClickListener(final Adapter_Comment commentAdapter, final int position, final int mode) {
        this.mode = mode;
        this.commentAdapter = commentAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                commentAdapter.onVideoClick(position, view);
                break;
            }
            case 1:
                commentAdapter.onVoiceClick(position, view);
                break;
            case 0:
                commentAdapter.onPlayVoiceConfirmClick(position, view);
                break;
        }

    }
}
