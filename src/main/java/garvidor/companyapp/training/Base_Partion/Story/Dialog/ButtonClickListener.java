/*
 * Routes clicks from the vote dialog's two buttons back into Dialog_Vote. Index 0 calls the submit
 * handler, and any other index, including the 1 used for the back icon, calls the back handler.
 */
package garvidor.companyapp.training.Base_Partion.Story.Dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;

    public final Dialog_Vote dialog;

    public ButtonClickListener(Dialog_Vote dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                Dialog_Vote.invokeSubmit( this.dialog, v);
                break;
            default:
                Dialog_Vote.invokeBack( this.dialog, v);
                break;
        }
    }
}
