/*
 * Maps a click to Adapter_Discuss by fixed mode: 1 calls loginConfirm, 0 calls dismissVoiceDialog,
 * and any other value calls loginCancel. No position is carried, so these calls act on the adapter
 * as a whole.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussActionListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Discuss discussAdapter;

    public DiscussActionListener(final Adapter_Discuss discussAdapter, final int mode) {
        this.mode = mode;
        this.discussAdapter = discussAdapter;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                discussAdapter.loginCancel(view);
                break;
            }
            case 1:
                discussAdapter.loginConfirm(view);
                break;
            case 0:
                discussAdapter.dismissVoiceDialog(view);
                break;
        }

    }
}
