/*
 * Sends clicks on the comments screen to one of four static handlers on Act_UserComments. The
 * handler is chosen by an action code given at construction, so one class can serve several
 * buttons.
 */
package webinar.UserComment;

import android.view.View;

public final class UserCommentClickListener implements View.OnClickListener {
    public final int action;

    public final Act_UserComments activity;

    public UserCommentClickListener(Act_UserComments act_UserComments, int i) {
        this.action = i;
        this.activity = act_UserComments;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Act_UserComments act_UserComments = this.activity;
        // Codes 0 to 2 pick the connection, retry and send-question handlers; any other value
        // falls through to the back handler.
        switch (i) {
            case 0:
                Act_UserComments.performTryConnectionClick(act_UserComments, view);
                return;
            case 1:
                Act_UserComments.performRetryClick(act_UserComments, view);
                return;
            case 2:
                Act_UserComments.performSendQuestionClick(act_UserComments, view);
                return;
            default:
                Act_UserComments.performBackClick(act_UserComments, view);
                return;
        }
    }
}
