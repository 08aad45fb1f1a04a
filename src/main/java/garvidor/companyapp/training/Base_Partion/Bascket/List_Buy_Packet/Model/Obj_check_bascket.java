package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// One basket row that can't be sold as ordered (check_order): the product, how many are left, and why.
public class Obj_check_bascket {

    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("message")
    @Expose
    private String message;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
