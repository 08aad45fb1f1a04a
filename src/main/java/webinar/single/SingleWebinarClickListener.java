/*
 * Click listener that carries a SerWebinarSingle response along with the activity. Each static
 * handler it calls receives the response captured when the listener was constructed, together with
 * the clicked view.
 */
package webinar.single;

import android.view.View;

import webinar.model.SerWebinarSingle;

// View click handler bound to the loaded webinar data; kind selects the target callback.
public final class SingleWebinarClickListener implements View.OnClickListener {
    public final int kind;
    public final WebinarSingleActivity activity;
    public final SerWebinarSingle webinarSingle;

    public SingleWebinarClickListener(WebinarSingleActivity webinarSingleActivity, SerWebinarSingle serWebinarSingle, int i) {
        this.kind = i;
        this.activity = webinarSingleActivity;
        this.webinarSingle = serWebinarSingle;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SerWebinarSingle serWebinarSingle = this.webinarSingle;
        WebinarSingleActivity webinarSingleActivity = this.activity;
        // Only kind 0 opens the archive. Any other value opens the Instagram link, so a new action
        // must get a case ahead of default.
        switch (i) {
            case 0:
                WebinarSingleActivity.openArchive(webinarSingleActivity, serWebinarSingle, view);
                return;
            default:
                WebinarSingleActivity.openInstagramLink(webinarSingleActivity, serWebinarSingle, view);
                return;
        }
    }
}
