/*
 * Backs both buttons of a dialog shown by the answer-children adapter, forwarding each click and
 * its view to one of the adapter's static handlers.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;

public final class AnswerDialogClickListener implements View.OnClickListener {
    // 0 = go to login, otherwise dismiss
    public final int kind;
    public final Adapter_answer_childern_forum adapter;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Adapter_answer_childern_forum.goToLogin(this.adapter, view);
                return;
            default:
                Adapter_answer_childern_forum.dismissDialog(this.adapter, view);
                return;
        }
    }

    /**
     * The kind is fixed for the listener's life, so each dialog button needs its own instance.
     */
    public AnswerDialogClickListener(Adapter_answer_childern_forum answer_childern_forum, int i) {
        this.kind = i;
        this.adapter = answer_childern_forum;
    }
}
