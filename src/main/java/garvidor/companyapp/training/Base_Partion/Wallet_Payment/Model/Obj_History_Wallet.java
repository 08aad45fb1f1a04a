/*
 * Holds one wallet history entry as parsed by Gson from the keys authority, increment, amount,
 * product, type, name_value, time and created_at. The JSON "amount" is stored in price. getDate
 * and setDate are a second accessor pair over created_at, next to getCreated_at and setCreated_at,
 * so both pairs read and write the same value. The history adapter reads getDate, getPrice and
 * getName_value.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_History_Wallet {
    @SerializedName("authority")
    @Expose
    private String authority;
    /**
     * Int fields keep their default of 0 when the key is missing from the JSON.
     */
    @SerializedName("increment")
    @Expose
    private int increment;
    /**
     * Kept as a String, and the adapter passes it straight to the money formatter.
     */
    @SerializedName("amount")
    @Expose
    private String price;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("name_value")
    @Expose
    private String name_value;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("created_at")
    @Expose
    private String created_at;


    /**
     * Writes created_at, exactly like setCreated_at.
     */
    public void setDate(String date) {
        this.created_at = date;
    }

    public String getDate() {
        return created_at;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName_value() {
        return name_value;
    }

    public void setName_value(String name_value) {
        this.name_value = name_value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
