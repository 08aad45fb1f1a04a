/*
 * Routes a click on an Adapter_Support row by mode, with the position fixed at construction. Mode
 * 0 goes to onVoicePlayClick, 1 to onVideoClick, 2 to onFileOpenClick and 3 to onPictureClick; any
 * other value goes to onStopServiceClick. Unlike SupportAnswerClickListener, here the fallback is
 * the stop-service call and mode 0 is voice playback.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class SupportPositionClickListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Support supportAdapter;
    public final int position;

    public SupportPositionClickListener(final Adapter_Support supportAdapter, final int position, final int mode) {
        this.mode = mode;
        this.supportAdapter = supportAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                supportAdapter.onStopServiceClick(position, view);
                break;
            }
            case 3:
                supportAdapter.onPictureClick(position, view);
                break;
            case 2:
                supportAdapter.onFileOpenClick(position, view);
                break;
            case 1:
                supportAdapter.onVideoClick(position, view);
                break;
            case 0:
                supportAdapter.onVoicePlayClick(position, view);
                break;
        }

    }
}
