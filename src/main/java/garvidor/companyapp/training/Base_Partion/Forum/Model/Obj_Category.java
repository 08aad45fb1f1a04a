/*
 * Gson model of one category as the server sends it: uuid, title, image and an int status, each
 * mapped from the JSON key of the same name. Ser_Category carries a list of them. Act_Main's
 * category section shows them, and builds blank ones as loading placeholders.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Category {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("status")
    private int status;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
