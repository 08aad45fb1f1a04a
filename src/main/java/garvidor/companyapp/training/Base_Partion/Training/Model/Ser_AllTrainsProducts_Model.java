/*
 * Plain data holder for a JSON response about training products. Gson fills the meta, parents and
 * data fields from the keys of the same names, and the getters and setters read or replace them.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_AllTrainsProducts_Model {

    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    /**
     * Both lists start as null and stay null when the response omits their key, so callers must
     * check before iterating.
     */
    @SerializedName("parents")
    @Expose
    private List<Obj_TrainsCategory_Model> parents = null;
    @SerializedName("data")
    @Expose
    private List<Obj_Data> data = null;

    public List<Obj_Data> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Obj_TrainsCategory_Model> getParents() {
        return parents;
    }

    public void setData(List<Obj_Data> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }

    public void setParents(List<Obj_TrainsCategory_Model> parents) {
        this.parents = parents;
    }
}
