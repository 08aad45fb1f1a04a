/*
 * Backs both buttons of a dialog shown by the single-forum adapter, forwarding each click and its
 * view to one of the adapter's static dispatch methods.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    // 0 = go to login, otherwise dismiss
    public final int kind;
    public final Adapter_Froum_Single adapter;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Adapter_Froum_Single.dispatchGoToLogin(this.adapter, view);
                return;
            default:
                Adapter_Froum_Single.dispatchCloseDialog(this.adapter, view);
                return;
        }
    }

    /**
     * Any kind other than 0, not only 1, selects closing the dialog.
     */
    public DialogButtonListener(Adapter_Froum_Single froum_Single, int i) {
        this.kind = i;
        this.adapter = froum_Single;
    }
}
