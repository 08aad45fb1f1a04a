/*
 * Routes clicks for Act_Training_Single through one listener class: each instance keeps the index
 * and activity given at construction, and onClick switches on that index to call the matching
 * static handler with the activity and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.view.View;

public final class TrainSingleClickRouter implements View.OnClickListener {
    /**
     * Fixed per listener; values 0 to 6 pick a specific handler, and anything else falls to the
     * default branch.
     */
    public final int clickIndex;
    public final Act_Training_Single activity;

    public TrainSingleClickRouter(Act_Training_Single activity, int index) {
        this.clickIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View function) {
        int i = this.clickIndex;
        Act_Training_Single target = this.activity;
        switch (i) {
            case 0:
                Act_Training_Single.onBackClick(target, function);
                return;
            case 1:
                Act_Training_Single.onRetryClick(target, function);
                return;
            case 2:
                Act_Training_Single.onCancelClick(target, function);
                return;
            case 3:
                Act_Training_Single.onLoginClick(target, function);
                return;
            case 4:
                Act_Training_Single.onAddConversationClick(target, function);
                return;
            case 5:
                Act_Training_Single.onTryConnectionClick(target, function);
                return;
            case 6:
                Act_Training_Single.onCommentClick(target, function);
                return;
            // Any index outside 0 to 6, including negative ones, calls onTrainClick.
            default:
                Act_Training_Single.onTrainClick(target, function);
                return;
        }
    }
}
