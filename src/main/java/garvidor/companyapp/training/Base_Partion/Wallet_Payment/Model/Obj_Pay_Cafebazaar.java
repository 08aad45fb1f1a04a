/*
 * Describes one purchasable product with sku, price and title read from JSON keys of the same
 * names, plus a loading flag set in code. The payment adapter shows title and price, and uses
 * loading to swap the pay button for a progress indicator.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Pay_Cafebazaar {
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Has no Gson annotations. It defaults to false, so a new item shows its pay button until
     * setLoading(true).
     */
    private boolean loading;

    public Obj_Pay_Cafebazaar(String sku, String price, String title) {
        this.sku = sku;
        this.price = price;
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
