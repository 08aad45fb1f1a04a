/*
 * Gson model of one basket entry, mapping the JSON keys color, count, shopProduct, size and uuid
 * onto same-named fields. Each field carries @Expose, so it is still read and written when Gson is
 * set to skip fields without that annotation.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;

public class Obj_Basket_List {

@SerializedName("color")
@Expose
private Obj_Color color;
/**
 * Boxed Integer, so count stays null rather than zero when the key is missing from the JSON.
 */
@SerializedName("count")
@Expose
private Integer count;
@SerializedName("shopProduct")
@Expose
private Obj_basket shopProduct;
@SerializedName("size")
@Expose
private String size;
@SerializedName("uuid")
@Expose
private String uuid;

public Obj_Color getColor() {
return color;
}

public void setColor(Obj_Color color) {
this.color = color;
}

public Integer getCount() {
return count;
}

public void setCount(Integer count) {
this.count = count;
}

public Obj_basket getShopProduct() {
return shopProduct;
}

public void setShopProduct(Obj_basket shopProduct) {
this.shopProduct = shopProduct;
}

public String getSize() {
return size;
}

public void setSize(String size) {
this.size = size;
}

public String getUuid() {
return uuid;
}

public void setUuid(String uuid) {
this.uuid = uuid;
}

}
