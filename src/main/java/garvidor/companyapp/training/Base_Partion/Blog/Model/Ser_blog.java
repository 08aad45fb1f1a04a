/*
 * Gson target for a JSON response that pairs a "meta" object with a "data" array of Obj_blog
 * entries, each field reached only through its getter and setter.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;

public class Ser_blog {
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    @SerializedName("data")
    @Expose
    private List<Obj_blog> data = null;

    public List<Obj_blog> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_blog> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
