/*
 * Routes a click to one of Adapter_Answer's static invoke methods, passing the adapter, the row
 * position and the clicked view. Mode 1 goes to invokePlayVideo, mode 0 to
 * invokeStopServiceAndPlayVoice, and every other value to invokePlayVoice.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class AnswerClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Answer answerAdapter;
    public final int position;

    public AnswerClickListener(final Adapter_Answer answerAdapter, final int position, final int mode) {
        this.mode = mode;
        this.answerAdapter = answerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Case order does not matter in a Java switch: default runs only when no case label
        // matches, even though it is written first.
        switch (mode) {
            default: {
                Adapter_Answer.invokePlayVoice(answerAdapter,position,view);
                break;
            }
            case 1:
                Adapter_Answer.invokePlayVideo(answerAdapter, position, view);
                break;
            case 0:
                Adapter_Answer.invokeStopServiceAndPlayVoice(answerAdapter, position, view);
                break;
        }

    }
}
