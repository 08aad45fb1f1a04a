package garvidor.companyapp.training.Base_Partion.Shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// A training subscription plan: the list picks one and pays for it by its id (subscription_id), title and price.
public class ObjSharedTrain {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("price")
    private String price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
