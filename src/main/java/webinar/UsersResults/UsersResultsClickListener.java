package webinar.UsersResults;

import android.view.View;

/**
 * Maps a fixed id to an action on Act_UsersResults so that one listener class can serve several
 * views.
 */
public final class UsersResultsClickListener implements View.OnClickListener {
    public final int id;
    public final Act_UsersResults activity;

    public UsersResultsClickListener(Act_UsersResults usersResults, int i) {
        this.id = i;
        this.activity = usersResults;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 goes back; id 1 and every other id retry the connection with the clicked view.
        switch (this.id) {
            case 0:
                activity.back();
                return;
            case 1:
                activity.tvAll_tryconnection(view);
                return;
            default:
                activity.tvAll_tryconnection(view);
                return;
        }
    }
}
