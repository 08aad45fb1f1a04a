/*
 * Holds a Gson-parsed response about a status change, with amounts, discounts and identifiers
 * mostly kept as strings. The status flag is a primitive boolean reached through two setter
 * overloads and two getters, one boxed and one primitive. The other fields have plain accessors
 * that store and return values without checks.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Status_Change  {

    @Expose
    @SerializedName("active_duration")
    private String active_duration;
    /**
     * A primitive int, unlike the Integer in Ser_Check_Number, so an absent expire_time reads as 0
     * instead of null.
     */
    @Expose
    @SerializedName("expire_time")
    private int expireTime;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("order_uuid")
    private String order_uuid;
    /**
     * percent, the two prices, sumDiscount and total are all strings, and nothing here parses them
     * as numbers.
     */
    @Expose
    @SerializedName("percent")
    private String percent;
    @Expose
    @SerializedName("price_new")
    private String priceNew;
    @Expose
    @SerializedName("price_old")
    private String priceOld;
    @Expose
    @SerializedName("rate")
    private int rate;
    /**
     * A primitive, so it is false when the key is absent, and a JSON null for status leaves it
     * unchanged.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * The key is the camelCase sumDiscount, unlike the snake_case keys around it.
     */
    @Expose
    @SerializedName("sumDiscount")
    private String sumDiscount;
    @Expose
    @SerializedName("total")
    private String total;
    /**
     * A boxed Integer, so it is null when absent; unbox it only after a null check.
     */
    @Expose
    @SerializedName("type_discount")
    private Integer typeDiscount;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("wallet")
    private String wallet;

    /**
     * Auto-unboxes into the primitive field, so passing null throws NullPointerException; a call
     * such as setStatus(true) picks the boolean overload below, since Java prefers an exact
     * primitive match over boxing.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getActive_duration() {
        return active_duration;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public String getPercent() {
        return percent;
    }

    public String getPriceNew() {
        return priceNew;
    }

    public String getPriceOld() {
        return priceOld;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Boxes the primitive field, so it never returns null and gives the same value as isStatus.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getSumDiscount() {
        return sumDiscount;
    }

    public String getTotal() {
        return total;
    }

    public Integer getTypeDiscount() {
        return typeDiscount;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWallet() {
        return wallet;
    }
    public boolean isStatus() {
        return status;
    }

    public void setActive_duration(String active_duration) {
        this.active_duration = active_duration;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    public void setPriceOld(String priceOld) {
        this.priceOld = priceOld;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSumDiscount(String sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTypeDiscount(Integer typeDiscount) {
        this.typeDiscount = typeDiscount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
