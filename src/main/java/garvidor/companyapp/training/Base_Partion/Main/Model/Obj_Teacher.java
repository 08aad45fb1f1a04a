/*
 * Holds one teacher record as Gson maps it from JSON. Each field is bound to its key by
 * @SerializedName and marked @Expose, so it still takes part when a Gson instance is built to skip
 * fields without that annotation. The getters and setters only read and write the fields, with no
 * checks.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Teacher {
    /**
     * fullName and full_name2 read two different keys for the name. A payload may carry either
     * one, and the field whose key is missing stays null, so callers need to check both.
     */
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("full_name")
    private String full_name2;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("productCount")
    private String productCount;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFull_name2() {
        return full_name2;
    }

    public String getImage() {
        return image;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFull_name2(String full_name2) {
        this.full_name2 = full_name2;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
