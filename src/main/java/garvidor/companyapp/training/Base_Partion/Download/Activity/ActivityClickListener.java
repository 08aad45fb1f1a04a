/*
 * Sends a click to one of three Act_ListDownload methods, chosen by the action fixed at
 * construction: 0 calls onClickBackMain with the clicked view, 1 calls cancellDialog, and any
 * other value calls stopDownloadDialog. One class can therefore serve several buttons.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Act_ListDownload listDownload;

    public ActivityClickListener(Act_ListDownload download, int action) {
        this.action = action;
        this.listDownload = download;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Act_ListDownload listDownload = this.listDownload;
        switch (action) {
            case 0:
                listDownload.onClickBackMain(view);
                return;
            case 1:
                listDownload.cancellDialog();
                return;
            default:
                listDownload.stopDownloadDialog();
                return;
        }
    }
}
