package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// A support subscription plan: the list picks one and pays for it by its uuid and price.
public class ObjShared {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("price")
    private String price;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
