/*
 * Wraps a response whose data key holds one discussion message, which callers unwrap with getData;
 * data stays null when the key is absent.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Message_Deatil_Disscuss {

    @Expose
    @SerializedName("data")
    private Obj_Message_Discuss data;

    public Obj_Message_Discuss getData() {
        return data;
    }

    public void setData(Obj_Message_Discuss data) {
        this.data = data;
    }

}
