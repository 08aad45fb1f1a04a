/*
 * Maps a JSON reply with a message string and two booleans, status and reagent_code, which Gson
 * fills through the keys in the annotations. The getters and setters only read and write these
 * fields.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_User_Update {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private boolean status;

    public boolean isReagent_code() {
        return reagent_code;
    }

    public void setReagent_code(boolean reagent_code) {
        this.reagent_code = reagent_code;
    }

    /**
     * If this key is absent from the reply, the field stays false.
     */
    @SerializedName("reagent_code")
    @Expose
    private boolean reagent_code;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


}
