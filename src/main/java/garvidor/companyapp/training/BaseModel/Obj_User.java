/*
 * Holds one user's profile and session token as a plain data object that Gson fills from JSON and
 * writes back to it, one field per key. Each @SerializedName gives the JSON key, which differs
 * from the Java field name for several fields. @Expose keeps every field included when Gson is
 * built to skip unannotated fields. The getters and setters read and replace fields without any
 * checks.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_User {

    @Expose
    @SerializedName("api_token")
    private String apiToken;
    @Expose
    @SerializedName("image")
    private String avatar;
    @Expose
    @SerializedName("card_number")
    private String card_number;
    /**
     * Read from the JSON key lastName, so renaming this field leaves the wire format unchanged;
     * only editing the annotation changes it.
     */
    @Expose
    @SerializedName("lastName")
    private String family;
    /**
     * A primitive int: if the JSON has no gender key, it stays 0, so an absent value looks the
     * same as 0.
     */
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("firstName")
    private String name;
    @Expose
    @SerializedName("reagentCode")
    private String reagentCode;
    /**
     * The phone number arrives under the key mobile.
     */
    @Expose
    @SerializedName("mobile")
    private String tel;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Kept as the text sent, with no parsing into a number here.
     */
    @Expose
    @SerializedName("wallet")
    private String wallet;
    public String getApiToken() {
        return apiToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getFamily() {
        return family;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getReagentCode() {
        return reagentCode;
    }

    public String getTel() {
        return tel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWallet() {
        return wallet;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReagentCode(String reagentCode) {
        this.reagentCode = reagentCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
