/*
 * Wraps one server response around a list of Obj_Message records, together with Obj_Links and
 * Obj_Meta objects. It also carries a success flag with its message text, a subscription flag with
 * its own text, and upload limits for video and sound. Gson fills every field from the key in its
 * annotation, and the accessors only read or replace stored values.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Links;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Message {
    @Expose
    @SerializedName("data")
    private List<Obj_Message> data;
    @Expose
    @SerializedName("links")
    private Obj_Links links;
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;
    /**
     * A missing status key leaves this false, the same as an explicit false.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The JSON key contains a hyphen, which a Java identifier cannot, so the annotation maps
     * question-subscription_message onto this differently named field; the same holds for
     * subscription_status below.
     */
    @Expose
    @SerializedName("question-subscription_message")
    private String subscription_message;
    @Expose
    @SerializedName("question-subscription_status")
    private boolean subscription_status;
    /**
     * max_upload_size arrives as an int, but video_size and sound_size are stored as strings, so
     * code comparing them with a number must parse them first and handle text that is not numeric.
     */
    @Expose
    @SerializedName("max_upload_size")
    private int max_upload_size;
    /**
     * Kept as the raw string sent; this class does not split it into separate types.
     */
    @Expose
    @SerializedName("video_mime")
    private String video_mime;
    @Expose
    @SerializedName("video_size")
    private String video_size;
    @Expose
    @SerializedName("sound_mime")
    private String sound_mime;
    @Expose
    @SerializedName("sound_size")
    private String sound_size;


    /**
     * Returns the stored list, or null when data was absent.
     */
    public List<Obj_Message> getData() {
        return data;
    }

    public Obj_Links getLinks() {
        return links;
    }

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public String getMessage() {
        return message;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public String getSound_mime() {
        return sound_mime;
    }

    public String getSound_size() {
        return sound_size;
    }

    public String getSubscription_message() {
        return subscription_message;
    }

    public String getVideo_mime() {
        return video_mime;
    }

    public String getVideo_size() {
        return video_size;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSubscription_status() {
        return subscription_status;
    }

    public void setData(List<Obj_Message> data) {
        this.data = data;
    }

    public void setLinks(Obj_Links links) {
        this.links = links;
    }

    public void setMax_upload_size(int max_upload_size) {
        this.max_upload_size = max_upload_size;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }

    public void setSound_mime(String sound_mime) {
        this.sound_mime = sound_mime;
    }

    public void setSound_size(String sound_size) {
        this.sound_size = sound_size;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSubscription_message(String subscription_message) {
        this.subscription_message = subscription_message;
    }

    public void setSubscription_status(boolean subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setVideo_mime(String video_mime) {
        this.video_mime = video_mime;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }
}
