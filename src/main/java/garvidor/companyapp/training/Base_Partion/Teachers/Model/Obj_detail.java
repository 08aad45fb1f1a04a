/*
 * A Gson model for one teacher's detail block, holding the course count, name, image and video
 * paths, resume, description and uuid. Each field is filled from the JSON key named in its
 * SerializedName annotation. Expose marks every field for both directions when Gson is built to
 * honour that annotation. Values are read and written only through plain getters and setters.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_detail {

    /**
     * A primitive int, so a missing or null productCount key leaves it at 0 rather than null.
     */
    @SerializedName("productCount")
    @Expose
    private int productCount;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getResume() {
        return resume;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideo() {
        return video;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
