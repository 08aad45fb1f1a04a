/*
 * A configuration entry that Gson fills from the JSON keys type and status. Both fields are plain
 * ints, so a key missing from the JSON leaves that field at 0.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Configs {

    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("status")
    @Expose
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
