/*
 * Gson model of a payment reply: the status flag and message of Ser_Submit plus url and wallet,
 * both held as strings. Fields absent from the JSON keep their defaults, false for status and null
 * for the rest; each field has a setter.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Submit_Payment {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("wallet")
    private String wallet;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getWallet() {
        return wallet;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
