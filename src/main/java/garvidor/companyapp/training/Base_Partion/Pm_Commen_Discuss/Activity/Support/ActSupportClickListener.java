/*
 * Turns one listener class into a handler for each view. Every instance holds an Act_Support and a
 * fixed index, and onClick calls the activity method that the index selects.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support;

import android.view.View;

// Dispatches clicks of the support screen's views by their index
public final class ActSupportClickListener implements View.OnClickListener {
    public final int position;
    public final Act_Support activity;

    public ActSupportClickListener(Act_Support activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Act_Support activity = this.activity;
        // Indexes 0 and 1 call the same method. Only index 2 passes the clicked view on.
        switch (position) {
            case 0:
                activity.clicktvAll_tryconnection();
                break;
            case 1:
                activity.clicktvAll_tryconnection();
                break;
            case 2:
                activity.tvRevivalShare(view);
                break;
            case 3:
                activity.tv_add_conversation();
                break;
            // Any index other than 0 to 3, negatives included, ends in iv_back.
            default:
                activity.iv_back();
                break;
        }
    }
}
