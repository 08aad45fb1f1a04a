/*
 * Sends clicks from several views of a Frg_Type_File to its handler methods, choosing the handler
 * by the index fixed when the listener is built; every handler receives the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.view.View;

// One listener shared by several views; index selects the handler.
public final class TypeFileClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 4 each pick a named handler; any other value, including a negative one, falls
     * through to stopServiceDialogDismiss.
     */
    public final int index;
    public final Frg_Type_File owner;

    public TypeFileClickListener(Frg_Type_File frg_Type_File, int i) {
        this.index = i;
        this.owner = frg_Type_File;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Frg_Type_File frg_Type_File = this.owner;
        // Each case returns at once, so exactly one handler runs per click.
        switch (i) {
            case 0:
                frg_Type_File.tryConnectionClick(view);
                return;
            case 1:
                frg_Type_File.retryConnectionClick(view);
                return;
            case 2:
                frg_Type_File.downloadAllClick(view);
                return;
            case 3:
                frg_Type_File.loginDialogOk(view);
                return;
            case 4:
                frg_Type_File.loginDialogCancel(view);
                return;
            default:
                frg_Type_File.stopServiceDialogDismiss(view);
                return;
        }
    }
}
