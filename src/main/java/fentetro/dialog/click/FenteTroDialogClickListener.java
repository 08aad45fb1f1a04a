/*
 * Forwards a view click to the static submit or close handler of Dialog_FenteTro, passing along
 * the dialog instance and the view; the action code given at construction picks which handler
 * runs.
 */
package fentetro.dialog.click;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FenteTro;

public final class FenteTroDialogClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog_FenteTro dialog;

    public FenteTroDialogClickListener(Dialog_FenteTro dialog_FenteTro, int i) {
        this.action = i;
        this.dialog = dialog_FenteTro;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog_FenteTro dialog_FenteTro = this.dialog;
        switch (i) {
            case 0:
                Dialog_FenteTro.onSubmitClicked(dialog_FenteTro, view);
                return;
            // Every code except 0 is treated as close.
            default:
                Dialog_FenteTro.onCloseClicked(dialog_FenteTro, view);
                return;
        }
    }
}
