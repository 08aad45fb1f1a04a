/*
 * Gson model of one channel entry: uuid, title, description, image, time and count are read from
 * JSON keys of the same names and have getters only, so values come just from parsing. time stays
 * an unparsed string, a missing count reads as 0 and missing strings as null.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Channel {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }
}
