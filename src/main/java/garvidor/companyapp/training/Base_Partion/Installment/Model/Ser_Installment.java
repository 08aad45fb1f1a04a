/*
 * Mirrors a response body with two keys: Gson fills data from the "data" array as Obj_Installment
 * rows and meta from the "meta" object. Either can be read or replaced through its getter and
 * setter.
 */
package garvidor.companyapp.training.Base_Partion.Installment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Installment {
    @Expose
    @SerializedName("data")
    private List<Obj_Installment> data;
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    public List<Obj_Installment> getData() {
        return data;
    }

    public void setData(List<Obj_Installment> data) {
        this.data = data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
