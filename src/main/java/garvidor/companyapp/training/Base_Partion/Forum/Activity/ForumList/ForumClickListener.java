/*
 * Routes a click on an Act_Forum view to its back, filter or add handler, chosen by the index
 * given at construction. Act_Forum binds index 0 to the back icon, 1 to the filter icon and 2 to
 * the add-conversation text, and any other value also reaches the add handler.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import android.view.View;

public final class ForumClickListener implements View.OnClickListener {
    public final int index;
    public final Act_Forum activity;

    public ForumClickListener(Act_Forum activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Act_Forum activity = this.activity;
        switch (i) {
            case 0:
              Act_Forum.handleBackClick(activity, view);
                return;
            case 1:
                Act_Forum.handleFilterClick(activity, view);
                return;
           default:
                Act_Forum. handleAddClick(activity, view);
                return;
        }
    }
}
