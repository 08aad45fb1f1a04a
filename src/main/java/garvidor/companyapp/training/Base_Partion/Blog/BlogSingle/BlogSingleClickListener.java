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
        switch (i) {
            case 0:
                Act_BlogSingle.onBackClick(act_BlogSingle, view);
                return;
            case 1:
                Act_BlogSingle.onFavClick(act_BlogSingle, view);
                return;
            case 2:
                Act_BlogSingle.onNoWifiRetryClick(act_BlogSingle, view);
                return;
            case 3:
                Act_BlogSingle.onRetryClick(act_BlogSingle, view);
                return;
            case 4:
                Act_BlogSingle.onLoginClick(act_BlogSingle, view);
                return;
            default:
                Act_BlogSingle.onDialogCancelClick(act_BlogSingle, view);
                return;
        }
    }
}
