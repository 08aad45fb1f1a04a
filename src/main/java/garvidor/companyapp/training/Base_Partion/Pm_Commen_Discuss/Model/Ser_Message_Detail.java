/*
 * Wraps a response whose data key holds one Obj_Message, not a discussion message; getData returns
 * null when data is missing.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Message_Detail {

    @Expose
    @SerializedName("data")
    private Obj_Message data;

    public Obj_Message getData() {
        return data;
    }

    public void setData(Obj_Message data) {
        this.data = data;
    }
}
