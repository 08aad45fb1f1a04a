package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// One meeting of a webinar, shown with CustomView/WebinarMeetingView (title, date, time).
public class ObjSessions {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("time")
    @Expose
    public String time;
}
