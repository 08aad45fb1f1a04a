/*
 * Gson model of one delivery way, filled from the JSON keys id, title, price and description. It
 * adds a checked flag that only the app sets, and it has no setters for the server values.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_DeliveryWay {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The price stays the JSON string and is not parsed into a number here.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * This field has no Gson annotations and is false until setChecked is called.
     */
    private boolean checked;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
