/*
 * Wraps a Gson-parsed response whose data array becomes a list of Obj_blog items, exposed through
 * a plain getter and setter.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Blogs {
    @Expose
    @SerializedName("data")
    private List<Obj_blog> data;

    public List<Obj_blog> getData() {
        return data;
    }

    public void setData(List<Obj_blog> data) {
        this.data = data;
    }
}
