/*
 * Gson-read answer to a webinar list request: the webinars under "data", the answer's meta object
 * under "meta".
 */
package webinar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class SerWebinar {
    /**
     * Stays null when the answer has no "data" key, so callers check before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<ObjWebinar> data = null;

    @SerializedName("meta")
    @Expose
    public Obj_Meta meta;
}
