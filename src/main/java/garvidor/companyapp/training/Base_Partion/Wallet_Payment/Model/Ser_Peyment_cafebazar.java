/*
 * Maps a server reply, parsed by Gson, into error and success flags with their codes, a message
 * and a wallet value, all reached through plain getters and setters. Any int key missing from the
 * JSON leaves its field at 0.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Peyment_cafebazar {
    /**
     * error and success are separate ints, and nothing here keeps them consistent with each other,
     * so callers decide which one to check.
     */
    @SerializedName("error")
    @Expose
    private int error;
    @SerializedName("error_code")
    @Expose
    private int error_code;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("success_code")
    @Expose
    private int success_code;
    /**
     * The wallet value is kept as a String, so callers must parse or format it themselves.
     */
    @SerializedName("wallet")
    @Expose
    private String wallet;

    public int getError() {
        return error;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public int getSuccess_code() {
        return success_code;
    }

    public String getWallet() {
        return wallet;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccess_code(int success_code) {
        this.success_code = success_code;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
