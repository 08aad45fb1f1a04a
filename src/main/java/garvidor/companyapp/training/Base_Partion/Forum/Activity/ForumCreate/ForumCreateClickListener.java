/*
 * Routes a click to one of three static handlers on Act_Forum_Create. The handler is chosen by the
 * index fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate;

import android.view.View;

public final class ForumCreateClickListener implements View.OnClickListener {
    public final int index;
    public final Act_Forum_Create activity;

    public ForumCreateClickListener(Act_Forum_Create activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Act_Forum_Create activity = this.activity;
        // Index 0 goes to the back handler and 1 to the category handler. Every other value,
        // including negatives, falls through to the submit handler.
        switch (i) {
            case 0:
              Act_Forum_Create.onBackClicked(activity, view);
                return;
            case 1:
                Act_Forum_Create.onCategoryClicked(activity, view);
                return;
           default:
                Act_Forum_Create. onSubmitClicked(activity, view);
                return;
        }
    }
}
