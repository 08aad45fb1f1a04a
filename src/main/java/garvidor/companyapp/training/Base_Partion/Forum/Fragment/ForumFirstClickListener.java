/*
 * Routes a click to one of two actions on a Frg_Forum_First fragment, chosen by an integer fixed
 * when the listener is built.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import android.view.View;

public final class ForumFirstClickListener implements View.OnClickListener {
    public final Frg_Forum_First fragment;
    public final int action;
    public ForumFirstClickListener(Frg_Forum_First fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 or 1 calls tvAll_tryconnection with the clicked view; any other value, such as
        // 2 or -1, calls tv_add_conversation, which takes no view.
        switch (action) {
            case 0:
                fragment.tvAll_tryconnection(v);
                break;
            case 1:
                fragment.tvAll_tryconnection(v);
                break;
            default:
                fragment.tv_add_conversation();
        }
    }
}
