/*
 * Holds one record read from JSON through Gson, with each field bound to a JSON key by its
 * annotation. Getters and setters only read and overwrite the fields; nothing is checked, derived
 * or shared between instances.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;

public class Obj_Datum {

    @SerializedName("category_title")
    @Expose
    private String category_title;
    /**
     * Boxed Integer fields stay null when their key is absent, so callers must check for null
     * before unboxing.
     */
    @SerializedName("count_children")
    @Expose
    private Integer countChildren;
    /**
     * This is a primitive int, so a missing key leaves it at 0, which looks the same as a real
     * zero discount.
     */
    @SerializedName("discount_percent")
    @Expose
    private int discount_percent;
    @SerializedName("file")
    @Expose
    private Obj_Data.Obj_File file;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("parent_uuid")
    @Expose
    private String parentUuid;
    /**
     * The price is kept as the raw string from the JSON and is not parsed as a number here.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("sort")
    @Expose
    private Integer sort;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getCategory_title() {
        return category_title;
    }

    public Integer getCountChildren() {
        return countChildren;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public Obj_Data.Obj_File getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public String getPrice() {
        return price;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setCountChildren(Integer countChildren) {
        this.countChildren = countChildren;
    }

    public void setDiscount_percent(int discount_percent) {
        this.discount_percent = discount_percent;
    }

    public void setFile(Obj_Data.Obj_File file) {
        this.file = file;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Setters store any value, null included, without validation.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
