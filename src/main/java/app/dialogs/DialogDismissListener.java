/*
 * Click handler bound to one Dialog: depending on the code fixed at construction it either
 * dismisses the dialog directly or passes the dialog and the clicked view to a static
 * WebinarSingleActivity handler.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import com.garvidor.barexamlibrary.utils.manager.DialogManager;

import webinar.single.WebinarSingleActivity;

/**
 * {@link android.view.View.OnClickListener} that forwards dialog clicks to the handler
 * selected by {@link #id}.
 */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    /**
     * Held for the listener's lifetime, so the dialog stays referenced as long as a view keeps
     * this listener.
     */
    public final Dialog dialog;
    public final int id;

    public DialogDismissListener(final Dialog dialog, final int n) {
        id = n;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        final int id = this.id;
        final Dialog dialog = this.dialog;
        // Only 0 dismisses here; every other code takes the WebinarSingleActivity path, which
        // decides what happens to the dialog.
        switch (id) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                WebinarSingleActivity.dismissDialog(dialog, view);
            }
        }
    }
}
