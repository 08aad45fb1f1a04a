/*
 * Forwards a click to tvAll_tryconnection on a Frg_Forum_Second fragment, passing the clicked
 * view.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import android.view.View;

public final class ForumSecondClickListener implements View.OnClickListener {
    public final Frg_Forum_Second fragment;
    public final int action;
    public ForumSecondClickListener(Frg_Forum_Second fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Case 0 and every other action value make the same call with v.
        switch (action) {
            case 0:
                fragment.tvAll_tryconnection(v);
                break;
            default:
                fragment.tvAll_tryconnection(v);
        }
    }
}
