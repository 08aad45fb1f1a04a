/*
 * Maps a JSON reply onto plain fields via Gson: a status flag with a message, an old and a new
 * price, a percent and a reagent_user value.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_applyDiscountCode {

    @SerializedName("reagent_user")
    @Expose
    private String reagentUser;
    /**
     * This is a primitive boolean, so a reply without a status key reads as false, the same as an
     * explicit failure.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Both prices and the percent are Strings. Comparing or computing with them, for example old
     * minus new, needs parsing first and must cope with null when a key is absent.
     */
    @SerializedName("price_old")
    @Expose
    private String priceOld;
    @SerializedName("price_new")
    @Expose
    private String priceNew;
    @SerializedName("percent")
    @Expose
    private String percent;

    public String getMessage() {
        return message;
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

    public String getReagentUser() {
        return reagentUser;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setReagentUser(String reagentUser) {
        this.reagentUser = reagentUser;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
