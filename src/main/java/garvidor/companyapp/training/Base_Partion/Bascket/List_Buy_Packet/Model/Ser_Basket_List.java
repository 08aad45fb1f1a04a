/*
 * Wraps a basket list response, pairing the "meta" object with the "data" array; Gson turns each
 * array element into an Obj_Basket_List.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Basket_List {

@SerializedName("meta")
@Expose
private Obj_Meta meta;
/**
 * Stays null when the response has no "data" key.
 */
@SerializedName("data")
@Expose
private List<Obj_Basket_List> data = null;

public Obj_Meta getMeta() {
return meta;
}

public void setMeta(Obj_Meta meta) {
this.meta = meta;
}

public List<Obj_Basket_List> getData() {
return data;
}

public void setData(List<Obj_Basket_List> data) {
this.data = data;
}

}
