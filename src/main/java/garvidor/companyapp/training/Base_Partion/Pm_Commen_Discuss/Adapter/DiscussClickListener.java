/*
 * Sends a click on an Adapter_Discuss row to the method picked by mode, with the position stored
 * at construction. Mode 0 goes to confirmStopVoice, 1 to openPhoto and 2 to openVideo.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Discuss discussAdapter;
    public final int position;

    public DiscussClickListener(final Adapter_Discuss discussAdapter, final int position, final int mode) {
        this.mode = mode;
        this.discussAdapter = discussAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                discussAdapter.confirmStopVoice(position, view);
                break;
            case 1:
                discussAdapter.openPhoto(position, view);
                break;
            case 2:
                discussAdapter.openVideo(position, view);
                break;
            // Any unlisted mode, for example 3, falls to playVoice.
            default:
                discussAdapter.playVoice(position, view);
                break;
        }

    }
}
