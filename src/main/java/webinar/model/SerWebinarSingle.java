/*
 * Gson envelope of one webinar's answer; the webinar lies under "data".
 */
package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SerWebinarSingle {
    @SerializedName("data")
    @Expose
    public ObjWebinar data;
}
