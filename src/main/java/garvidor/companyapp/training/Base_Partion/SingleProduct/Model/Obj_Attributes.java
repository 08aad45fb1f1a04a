/*
 * Gson model for one attributes block: the JSON keys "data" and "title" fill a list of Obj_Data
 * entries and a title string, read and replaced through plain getters and setters.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

public class Obj_Attributes {

    @SerializedName("data")
    @Expose
    private List<Obj_Data> data = null;
    @SerializedName("title")
    @Expose
    private String title;

    public List<Obj_Data> getData() {
        return data;
    }

    public void setData(List<Obj_Data> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
