/*
 * Holds a list of Obj_Data objects that Gson maps from a JSON "data" field. The list stays null
 * until Gson fills it or setData is called.
 */
package garvidor.companyapp.training.Base_Partion.Course.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

public class Ser_all_file {

    @SerializedName("data")
    @Expose
    private List<Obj_Data> data = null;

    public List<Obj_Data> getData() {
        return data;
    }

    public void setData(List<Obj_Data> data) {
        this.data = data;
    }

}
