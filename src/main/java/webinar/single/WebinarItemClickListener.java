/*
 * Adapts list clicks to the single Interface_T callback, passing the clicked position and object
 * on to one of two static handlers on WebinarSingleActivity.
 */
package webinar.single;

import webinar.model.Interface_T;
import webinar.model.ObjWebinar;
import webinar.model.ObjWebinarSingle;

// Item click handler shared by the activity's lists; kind selects the target callback.
public final class WebinarItemClickListener implements Interface_T {
    public final int kind;
    public final WebinarSingleActivity activity;

    public WebinarItemClickListener(WebinarSingleActivity webinarSingleActivity, int i) {
        this.kind = i;
        this.activity = webinarSingleActivity;
    }

    @Override
    public final void onClick(int i, Object obj) {
        int i2 = this.kind;
        WebinarSingleActivity webinarSingleActivity = this.activity;
        // A kind of 0 sends the object to onTicketSelected as an ObjWebinarSingle. Any other value
        // sends it to onSuggestionSelected as an ObjWebinar, and an object of the other type fails
        // with a ClassCastException.
        switch (i2) {
            case 0:
                WebinarSingleActivity.onTicketSelected(webinarSingleActivity, i, (ObjWebinarSingle) obj);
                return;
            default:
                WebinarSingleActivity.onSuggestionSelected(webinarSingleActivity, i, (ObjWebinar) obj);
                return;
        }
    }
}
