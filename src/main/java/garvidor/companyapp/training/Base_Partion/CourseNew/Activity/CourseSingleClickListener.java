/*
 * Routes clicks from the single-course activity's views to its handlers. Each instance holds one
 * integer action code fixed at construction. When a view is clicked, onClick picks the activity
 * method for that code and passes the clicked view through.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.view.View;

public final class CourseSingleClickListener implements View.OnClickListener {
    public final Act_Course_Single_New activity;
    public final int action;

    public CourseSingleClickListener(Act_Course_Single_New activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Codes do not follow handler-name order: 0 calls onTypeTwoClick and 3 calls
        // onTypeZeroClick. Any code outside 0 to 10, negatives included, falls through to
        // onLoginDialogCancel.
        switch (action) {
            case 0: activity.onTypeTwoClick(v);
                break;
            case 1: activity.onTypeThreeClick(v);
                break;
            case 2: activity.onTypeOneClick(v);
                break;
            case 3: activity.onTypeZeroClick(v);
                break;
            case 4: activity.onBackClick(v);
                break;
            case 5: activity.onQuizsClick(v);
                break;
            case 6: activity.onDiscussClick(v);
                break;
            case 7: activity.onFavClick(v);
                break;
            case 8: activity.onTryConnectionClick(v);
                break;
            case 9: activity.onRetryClick(v);
                break;
            case 10: activity.onLoginDialogOk(v);
                break;
            default: activity.onLoginDialogCancel(v);
                break;
        }
    }
}
