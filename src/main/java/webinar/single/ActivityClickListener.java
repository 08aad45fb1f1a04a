/*
 * Routes clicks from several views of WebinarSingleActivity to its static handlers. Each view gets
 * its own instance built with a kind code, and onClick dispatches on that code, passing on the
 * activity and the clicked view.
 */
package webinar.single;

import android.view.View;

// View click handler shared by the activity's buttons; kind selects the target callback.
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final WebinarSingleActivity activity;

    public ActivityClickListener(WebinarSingleActivity webinarSingleActivity, int i) {
        this.kind = i;
        this.activity = webinarSingleActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 go to back, discuss, favourite, connection retry and retry. Every other
        // value, negative ones included, falls to the more-results handler, so a new action needs
        // its own case.
        switch (this.kind) {
            case 0:
                WebinarSingleActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                WebinarSingleActivity.onDiscussClicked(this.activity, view);
                return;
            case 2:
                WebinarSingleActivity.onFavClicked(this.activity, view);
                return;
            case 3:
                WebinarSingleActivity.onConnectionRetry(this.activity, view);
                return;
            case 4:
                WebinarSingleActivity.onRetryClicked(this.activity, view);
                return;
            default:
                WebinarSingleActivity.onMoreResultClicked(this.activity, view);
                return;
        }
    }
}
