/*
 * Holds one installment row as Gson reads it from JSON. Each string field is bound to a snake_case
 * key by @SerializedName and marked @Expose. Plain getters and setters let the list adapter read
 * and change the row. Every value stays a string, including amount, date and status_color, so
 * parsing and formatting happen where they are displayed.
 */
package garvidor.companyapp.training.Base_Partion.Installment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Installment {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("product_name")
    private String product_name;
    @Expose
    @SerializedName("receipt_image")
    private String receipt_image;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("status_color")
    private String status_color;
    private boolean loading;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * receipt_image has a getter but no setter, so it gets its value only through Gson's field
     * binding.
     */
    public String getReceipt_image() {
        return receipt_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
