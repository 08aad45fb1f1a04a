/*
 * Forwards each click to one of three handler methods on the Act_Learning_App it holds, chosen by
 * an integer code fixed at construction, so one listener type can be reused with different codes.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import android.view.View;

// action: 0 = back, 1 = try connection, anything else = retry
public final class ActionClickListener implements View.OnClickListener {
    public final Act_Learning_App activity;

    /**
     * Set only in the constructor; negative values and values above 1 also reach the retry branch.
     */
    public final int action;

    public ActionClickListener(Act_Learning_App activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                activity.onBackTapped(view);
                break;

            case 1:
                activity.onTryConnectionTapped(view);
                break;

            // Catches every code other than 0 and 1, for example 2 or -1, so a tap is never
            // dropped.
            default:
                activity.onRetryTapped(view);
                break;
        }
    }
}
