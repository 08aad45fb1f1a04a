/*
 * Routes a view click to one of five handlers on a Dialog_Clickdl, chosen by an integer code fixed
 * at construction, so one listener class can serve several buttons of the same dialog.
 */
package download.dialog.click;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Download.Dialog.Dialog_Clickdl;

public final class DownloadDialogClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog_Clickdl dialog;

    public DownloadDialogClickListener(Dialog_Clickdl dialog_Clickdl, int i) {
        this.action = i;
        this.dialog = dialog_Clickdl;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog_Clickdl dialog_Clickdl = this.dialog;
        switch (i) {
            case 0:
                dialog_Clickdl.onClickStartDl(view);
                return;
            case 1:
                dialog_Clickdl.onClickSafeDl(view);
                return;
            case 2:
                dialog_Clickdl.onClickDeletedownComplete(view);
                return;
            case 3:
                dialog_Clickdl.onClickDelete(view);
                return;
            // Any code other than 0 to 3, including negatives, goes to onClickfinsih rather than
            // being ignored.
            default:
                dialog_Clickdl.onClickfinsih(view);
                return;
        }
    }
}
