/*
 * Forwards view clicks to one Act_BlogSingle activity, with an integer fixed at construction
 * choosing which activity method runs, so each view gets its own listener carrying its own code.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.view.View;

public final class BlogSingleClickListener implements View.OnClickListener {
    public final int actionId;
    public final Act_BlogSingle activity;

    public BlogSingleClickListener(Act_BlogSingle act_BlogSingle, int i) {
        this.actionId = i;
        this.activity = act_BlogSingle;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Act_BlogSingle act_BlogSingle = this.activity;
        // Codes 2 and 3 both trigger the connection retry, and any value outside 0 to 4 (for
        // example 5 or -1) reaches the default branch and cancels the dialog.
        switch (i) {
            case 0:
                act_BlogSingle.ivBack();
                return;
            case 1:
                act_BlogSingle.iv_fav();
                return;
            case 2:
                act_BlogSingle.tvAll_tryconnection();
                return;
            case 3:
                act_BlogSingle.tvAll_tryconnection();
                return;
            case 4:
                act_BlogSingle.onLoginClick(view);
                return;
            default:
                act_BlogSingle.onDialogCancelClick(view);
                return;
        }
    }
}
