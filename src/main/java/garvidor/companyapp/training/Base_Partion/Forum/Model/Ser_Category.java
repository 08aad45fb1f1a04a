/*
 * Gson wrapper of a category list response: the items under "data" and the paging block under
 * "meta". Act_Main reads only data and treats a null list as empty, so an absent "data" key hides
 * the category section.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Category {

    @Expose
    @SerializedName("data")
    private List<Obj_Category> data;
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    public List<Obj_Category> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_Category> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
