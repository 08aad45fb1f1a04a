/*
 * Maps a JSON reply that carries a user object under "data" and an integer under
 * "max_upload_size", both filled by Gson from those keys.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_User;

public class Ser_User_Show {
    @SerializedName("data")
    @Expose
    private Obj_User data;

    /**
     * This stays 0 when the key is absent, so a zero cannot be told apart from a missing value.
     */
    @SerializedName("max_upload_size")
    @Expose
    private int max_upload_size;

    public Obj_User getData() {
        return data;
    }

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public void setData(Obj_User data) {
        this.data = data;
    }

    public void setMax_upload_size(int max_upload_size) {
        this.max_upload_size = max_upload_size;
    }
}
