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
                Dialog_Clickdl.startDlClick(dialog_Clickdl, view);
                return;
            case 1:
                Dialog_Clickdl.safeDlClick(dialog_Clickdl, view);
                return;
            case 2:
                Dialog_Clickdl.deleteCompleteClick(dialog_Clickdl, view);
                return;
            case 3:
                Dialog_Clickdl.deleteClick(dialog_Clickdl, view);
                return;
            default:
                Dialog_Clickdl.finishClick(dialog_Clickdl, view);
                return;
        }
    }
}
