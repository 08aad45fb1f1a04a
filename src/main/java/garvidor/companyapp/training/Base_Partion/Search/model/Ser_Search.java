/*
 * Gson maps the search response JSON onto this holder, matching the "meta", "data" and "status"
 * keys through @SerializedName.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Search {
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    @SerializedName("data")
    @Expose
    private List<Obj_Search> data = null;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public List<Obj_Search> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setData(List<Obj_Search> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
