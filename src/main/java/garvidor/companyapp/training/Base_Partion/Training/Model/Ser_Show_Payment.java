/*
 * Maps a JSON object with product_price, percent_text and percent keys onto three String fields
 * through Gson, with plain getters and setters.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Show_Payment {

    /**
     * All three values are kept as text, including the numeric-looking price and percent. Any
     * absent key gives null, and any calculation needs parsing first.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("percent_text")
    @Expose
    private String percentText;
    @SerializedName("percent")
    @Expose
    private String percent;

    public String getPercent() {
        return percent;
    }

    public String getPercentText() {
        return percentText;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPercentText(String percentText) {
        this.percentText = percentText;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
