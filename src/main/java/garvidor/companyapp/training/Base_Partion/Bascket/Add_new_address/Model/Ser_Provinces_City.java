/*
 * Gson target for province and city responses: the JSON array under the data key fills list_data,
 * and cities are read as Obj_Provinces too.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Provinces_City {
    @Expose
    @SerializedName("data")
    private List<Obj_Provinces> list_data;

    public List<Obj_Provinces> getList_data() {
        return list_data;
    }

    public void setList_data(List<Obj_Provinces> list_data) {
        this.list_data = list_data;
    }
}
