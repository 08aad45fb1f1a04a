/*
 * Holds one order as Gson parses it from a JSON object, with each field bound to its JSON key
 * through @SerializedName. Money values, times and the factor number stay as Strings exactly as
 * received, while status and type are boxed Integers that stay null when their key is missing.
 * Nested objects (address, user, basket list and basket metadata) are parsed into their own model
 * types. Adapter_OrderList reads status, time, createdAt, address, total, factorNumber and uuid to
 * build each row.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_User;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Obj_Address;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Obj_Basket_List;

public class Obj_DatumOrderList {
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("address")
    @Expose
    private Obj_Address address;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("factor_number")
    @Expose
    private String factorNumber;
    @SerializedName("shipping_cost")
    @Expose
    private String shippingCost;
    /**
     * Adapter_OrderList unboxes this in a switch, so it must be present for every order that
     * adapter shows.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("tax")
    @Expose
    private String tax;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Kept as text, so it is displayed as sent and never used in arithmetic here.
     */
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Setting it to null matches the default and leaves it null unless the JSON contains
     * "baskets".
     */
    @SerializedName("baskets")
    @Expose
    private List<Obj_Basket_List> baskets = null;

    @SerializedName("type")
    @Expose
    private Integer type;

    @SerializedName("user")
    @Expose
    private Obj_User user;

    /**
     * Sent as an extra when a row is tapped, under "uuid" or "order_uuid" depending on the status.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("baskets_meta")
    @Expose
    private Obj_BasketMeta basketsMeta;

    /**
     * Adapter_OrderList calls getAddress on the returned object, so it must be non-null for listed
     * orders.
     */
    public Obj_Address getAddress() {
        return address;
    }

    public List<Obj_Basket_List> getBaskets() {
        return baskets;
    }

    public Obj_BasketMeta getBasketsMeta() {
        return basketsMeta;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFactorNumber() {
        return factorNumber;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    /**
     * Returned boxed, so a missing status comes back as null rather than 0.
     */
    public Integer getStatus() {
        return status;
    }

    public String getTax() {
        return tax;
    }

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }

    public Integer getType() {
        return type;
    }

    public Obj_User getUser() {
        return user;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters only assign the value; Gson fills the fields by reflection and does not call them,
     * so they matter only for code that builds orders by hand.
     */
    public void setAddress(Obj_Address address) {
        this.address = address;
    }

    public void setBaskets(List<Obj_Basket_List> baskets) {
        this.baskets = baskets;
    }

    public void setBasketsMeta(Obj_BasketMeta basketsMeta) {
        this.basketsMeta = basketsMeta;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFactorNumber(String factorNumber) {
        this.factorNumber = factorNumber;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUser(Obj_User user) {
        this.user = user;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
