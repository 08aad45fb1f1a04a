/*
 * Forwards a click to one of Dialog_SelectType's static handlers, passing the dialog and the
 * clicked view; the handler is fixed when the listener is built.
 */
package selecttype;

import android.view.View;

import webinar.Dialog_SelectType;

// Click handler of Dialog_SelectType's three choices; kind selects the comment type (0 text, 1 voice, 2 video).
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog_SelectType dialog;

    public ActivityClickListener(Dialog_SelectType dialog_SelectType, int i) {
        this.kind = i;
        this.dialog = dialog_SelectType;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog_SelectType.performTypeTextClick(this.dialog, view);
                return;
            case 1:
                Dialog_SelectType.performTypeVoiceClick(this.dialog, view);
                return;
            // Any kind other than 0 or 1, not only 2, runs the video handler.
            default:
                Dialog_SelectType.performTypeVideoClick(this.dialog, view);
        }
    }
}
