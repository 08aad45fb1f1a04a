/*
 * Gson response model for a request that returns a webinar login link. status and message report
 * the outcome, link holds the URL and event_place the place code, and each is reached through its
 * getter and setter.
 */
package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_GetLoginUrlWebinar {


    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("link")
    @Expose
    private String link;


    /**
     * A primitive int, so an absent key leaves it 0.
     */
    @SerializedName("event_place")
    @Expose
    private int event_place;


    public int getEvent_place() {
        return event_place;
    }

    public void setEvent_place(int event_place) {
        this.event_place = event_place;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
