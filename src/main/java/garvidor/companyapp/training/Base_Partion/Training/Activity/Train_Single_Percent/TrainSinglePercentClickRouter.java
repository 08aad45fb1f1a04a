/*
 * Dispatches clicks for Act_Training_Single_Percent: each listener keeps the index and activity
 * given at construction, and onClick switches on the index to call an instance method on that
 * activity, passing the clicked view only to tv_train and tv_comment.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.view.View;

public final class TrainSinglePercentClickRouter implements View.OnClickListener {
    public final int clickIndex;
    public final Act_Training_Single_Percent activity;

    public TrainSinglePercentClickRouter(Act_Training_Single_Percent activity, int index) {
        this.clickIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickIndex;
        Act_Training_Single_Percent target = this.activity;
        switch (i) {
            // Indices 0 and 1 both run clicktvAll_tryconnection; the default branch serves index 5
            // and any other value.
            case 0:
                target.clicktvAll_tryconnection();
                return;
            case 1:
                target.clicktvAll_tryconnection();
                return;
            case 2:
                target.back();
                return;
            case 3:
                target.tv_train(view);
                return;
            case 4:
                target.tv_comment(view);
                return;
            default:
                target.tv_add_conversation();
                return;
        }
    }
}
