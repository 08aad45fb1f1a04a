/*
 * Holds the Obj_Story list that Gson parses from a response's data array.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Stories {
    /**
     * A missing data key leaves this null, as initialized.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_Story> data = null;

    public List<Obj_Story> getData() {
        return data;
    }

    public void setData(List<Obj_Story> data) {
        this.data = data;
    }
}
