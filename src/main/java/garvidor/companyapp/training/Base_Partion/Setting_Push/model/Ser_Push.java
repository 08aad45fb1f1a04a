/*
 * Gson model for a push-settings response: a list of Obj_Push entries under "data" plus a boolean
 * "status" flag.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Push {
    @Expose
    @SerializedName("data")
    private List<Obj_Push> data;
    @Expose
    @SerializedName("status")
    private boolean status;

    public List<Obj_Push> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(List<Obj_Push> data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
