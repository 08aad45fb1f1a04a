/*
 * Holds a parsed order-list response. Gson maps the JSON "meta" object and "data" array into these
 * fields, and @Expose marks both for a Gson instance that handles only exposed fields. data stays
 * null when the key is absent.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_AllOrderList {
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;

    @SerializedName("data")
    @Expose
    private List<Obj_DatumOrderList> data = null;

    public List<Obj_DatumOrderList> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_DatumOrderList> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
