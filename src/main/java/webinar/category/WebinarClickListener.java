/*
 * Sends a click to one of three WebinarCategoryActivity handlers, chosen by the index fixed at
 * construction.
 */
package webinar.category;

import android.view.View;

final class WebinarClickListener implements View.OnClickListener{
    private final int index;
    private final WebinarCategoryActivity activity;

    WebinarClickListener(WebinarCategoryActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                activity.onBackClick(view);
                return;
            case 1:
                activity.onTryConnectionClick(view);
                return;
            // Any index other than 0 or 1 falls through to retry, so 2 and any unexpected value
            // behave the same.
            default:
                activity.onRetryClick(view);
        }
    }
}
