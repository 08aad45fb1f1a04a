/*
 * Gson fills this class from a JSON object with the top-level keys "data", "links" and "meta". The
 * getters and setters only read or replace the matching field.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Links;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Favorite_Product {

    @SerializedName("data")
    @Expose
    private List<Obj_Data> data = null;
    @SerializedName("links")
    @Expose
    private Obj_Links links;
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;

    public List<Obj_Data> getData() {
        return data;
    }

    public Obj_Links getLinks() {
        return links;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_Data> data) {
        this.data = data;
    }

    public void setLinks(Obj_Links links) {
        this.links = links;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
