/*
 * Play-button and prompt-OK handler for Adapter_Support_Answer that holds the row position fixed
 * at bind time. Mode 1 calls playVoice, 2 calls playVideo, 3 calls openFile and 0 calls
 * confirmStopAndPlay. Any other value, such as the 4 bound for images, calls openImage.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class SupportAnswerClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Support_Answer answerAdapter;
    public final int position;

    public SupportAnswerClickListener(final Adapter_Support_Answer answerAdapter, final int position, final int mode) {
        this.mode = mode;
        this.answerAdapter = answerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
          default: {
                answerAdapter.openImage(position, view);
                break;
            }
            case 3:
                answerAdapter.openFile(position, view);
                break;
            case 2:
                answerAdapter.playVideo(position, view);
                break;
            case 1:
                answerAdapter.playVoice(position, view);
                break;
            case 0:
                answerAdapter.confirmStopAndPlay(position, view);
                break;
        }

    }
}
