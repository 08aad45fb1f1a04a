/*
 * Sends clicks to static handlers on Frg_Forum_Third, passing both the stored fragment and the
 * clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Fragment;

import android.view.View;

public final class ForumThirdClickListener implements View.OnClickListener {
    public final Frg_Forum_Third fragment;
    public final int action;
    public ForumThirdClickListener(Frg_Forum_Third fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 calls onTryConnectionClick; any other value, such as 1, calls onRetryClick.
        switch (action) {
            case 0:
                Frg_Forum_Third.onTryConnectionClick(fragment, v);
                break;
            default:
                Frg_Forum_Third.onRetryClick(fragment, v);
        }
    }
}
