/*
 * Holds one basket entry as read from JSON by Gson: each field is filled from the JSON key named
 * in its @SerializedName, and the getters and setters only read or replace that field. A key
 * missing from the JSON leaves its field null, including the Integer count and discount percent,
 * so callers must check for null before unboxing.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;

public class Obj_basket {

@SerializedName("color")
@Expose
private Obj_Color color;
@SerializedName("count")
@Expose
private Integer count;
/**
 * Discount percent is a number, while discount price and price are kept as strings exactly as
 * received, so any arithmetic needs parsing first.
 */
@SerializedName("discount_percent")
@Expose
private Integer discountPercent;
@SerializedName("discount_price")
@Expose
private String discountPrice;
@SerializedName("image")
@Expose
private String imagePath;
@SerializedName("price")
@Expose
private String price;
/**
 * Filled from "shopProduct_uuid"; it is kept apart from uuid, which is read from the JSON key
 * "uuid".
 */
@SerializedName("shopProduct_uuid")
@Expose
private String product_uuid;
@SerializedName("size")
@Expose
private String size;
@SerializedName("title")
@Expose
private String title;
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

public Integer getDiscountPercent() {
return discountPercent;
}

public void setDiscountPercent(Integer discountPercent) {
this.discountPercent = discountPercent;
}

public String getDiscountPrice() {
return discountPrice;
}

public void setDiscountPrice(String discountPrice) {
this.discountPrice = discountPrice;
}

public String getImagePath() {
return imagePath;
}

public void setImagePath(String imagePath) {
this.imagePath = imagePath;
}

public String getPrice() {
return price;
}

public void setPrice(String price) {
this.price = price;
}

public String getProduct_uuid() {
return product_uuid;
}

public void setProduct_uuid(String product_uuid) {
this.product_uuid = product_uuid;
}

public String getSize() {
return size;
}

public void setSize(String size) {
this.size = size;
}

public String getTitle() {
return title;
}

public void setTitle(String title) {
this.title = title;
}

public String getUuid() {
return uuid;
}

public void setUuid(String uuid) {
this.uuid = uuid;
}

}
