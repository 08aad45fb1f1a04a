package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// A webinar in a list (the list screen and the suggestions): the same webinar object as ObjWebinarSingle,
// of which the lists show uuid, title, image, teachers, event status and public text. The webinar page
// (SerWebinarSingle) reads it too, with the user's favourite mark.
public class ObjWebinar extends ObjWebinarSingle {
    // 1 when the webinar is in the user's favourites
    @SerializedName("bookmark")
    @Expose
    public int bookmark;
}
