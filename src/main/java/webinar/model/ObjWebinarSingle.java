/*
 * Gson model for one webinar's JSON payload. Gson fills each public field from the JSON key named
 * in its @SerializedName, and @Expose marks it for a Gson set to honour exposure. There are no
 * methods, so callers read the fields directly. List fields start as null, so a key missing from
 * the JSON leaves them null rather than empty.
 */
package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;

public class ObjWebinarSingle {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("category_title")
    @Expose
    public String categoryTitle;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("slider")
    @Expose
    public List<Obj_Slider> slider = null;

    @SerializedName("event_place")
    @Expose
    public Integer eventPlace;

    @SerializedName("event_place_text")
    @Expose
    public String eventPlaceText;

    @SerializedName("event_status_text")
    @Expose
    public String eventStatusText;

    /**
     * A primitive long, unlike the boxed Integer fields, so a missing or null key leaves 0 instead
     * of null.
     */
    @SerializedName("remaining_time")
    @Expose
    public long remainingTime;

    @SerializedName("event_status")
    @Expose
    public Integer eventStatus;

    @SerializedName("link")
    @Expose
    public String link;

    /**
     * The JSON key "public" is a Java keyword and cannot be a field name, so it is mapped to
     * _public.
     */
    @SerializedName("public")
    @Expose
    public Integer _public;

    @SerializedName("archive_uuid")
    @Expose
    public String archive_uuid;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("public_text")
    @Expose
    public String publicText;

    @SerializedName("price")
    @Expose
    public Integer price;

    @SerializedName("max_capacity")
    @Expose
    public Integer maxCapacity;

    @SerializedName("participant_count")
    @Expose
    public Integer participantCount;

    @SerializedName("teachers")
    @Expose
    public List<Obj_Teacher> teachers = null;

    @SerializedName("sessions")
    @Expose
    public List<ObjSessions> sessions = null;

    /**
     * Each price entry is parsed as another ObjWebinarSingle, so it takes the full field set and
     * can itself nest further prices.
     */
    @SerializedName("prices")
    @Expose
    public List<ObjWebinarSingle> prices = null;

    /**
     * A primitive boolean that reads false when the key is absent.
     */
    @SerializedName("has_archive")
    @Expose
    public boolean has_archive;

    @SerializedName("user_result")
    @Expose
    public List<Obj_Data> userResult = null;


    @SerializedName("suggestion_webinar")
    @Expose
    public List<ObjWebinar> suggestionWebinar = null;
}
