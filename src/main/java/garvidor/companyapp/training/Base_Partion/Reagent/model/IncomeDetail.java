/*
 * One income row of the referral history, which Gson fills by mapping the JSON keys named in
 * @SerializedName onto these fields. The boxed Integer fields stay null when a key is absent, so
 * callers that unbox amount or userSalesShare must check for null.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IncomeDetail {

    /**
     * id can be set but has no getter, so the list screens cannot read it back.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_sales_share")
    @Expose
    private Integer userSalesShare;
    @SerializedName("product_name")
    @Expose
    private String productName;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getUserSalesShare() {
        return userSalesShare;
    }

    public void setUserSalesShare(Integer userSalesShare) {
        this.userSalesShare = userSalesShare;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
