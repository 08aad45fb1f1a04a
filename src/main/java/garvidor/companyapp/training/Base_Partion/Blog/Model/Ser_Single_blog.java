/*
 * Gson target for a JSON response whose only mapped key, "data", holds one obj_data, reached
 * through a plain getter and setter.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Single_blog {
    @SerializedName("data")
    @Expose
    private obj_data data;

    public obj_data getData() {
        return data;
    }

    public void setData(obj_data data) {
        this.data = data;
    }
}
