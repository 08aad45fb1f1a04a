/*
 * Dispatches a click on one of the downloading dialog's buttons to a static handler on
 * Dialog_Downloading. It passes the dialog instance explicitly, together with the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Dialog;

import android.view.View;

public final class DownloadingClickListener implements View.OnClickListener {
    /**
     * 0 selects the close handler and 1 the cancel handler. Any other value, such as 2, selects
     * the minimize handler.
     */
    public final int kind;
    public final Dialog_Downloading downloading;

    public DownloadingClickListener(Dialog_Downloading downloading, int kind) {
        this.kind = kind;
        this.downloading = downloading;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog_Downloading downloading = this.downloading;
        switch (kind) {
            case 0:
                Dialog_Downloading.handleCloseClick(downloading, view);
                return;
            case 1:
                Dialog_Downloading.handleCancelClick(downloading, view);
                return;
            default:
                Dialog_Downloading.handleMinimizeClick(downloading, view);
                return;
        }
    }
}
