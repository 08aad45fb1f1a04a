/*
 * Holds one search result as Gson maps it from the server's JSON: the @SerializedName values are
 * the JSON keys, and @Expose keeps each field when Gson is set to skip unexposed fields. Only
 * getters are offered, so the object is read-only after parsing.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Search {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Prices are kept as the strings the server sends; any number formatting is left to the code
     * that shows them.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("ex_price")
    @Expose
    private String ex_price;
    @SerializedName("discount_price")
    @Expose
    private String discount_price;
    /**
     * A primitive, so it reads 0 when the JSON has no next_level key.
     */
    @SerializedName("next_level")
    @Expose
    private int next_level;
    @SerializedName("parent_uuid")
    @Expose
    private String parent_uuid;
    /**
     * The JSON key parent_title is stored under a camel-case field name, and its getter follows
     * the field name.
     */
    @SerializedName("parent_title")
    @Expose
    private String parentTitle;
    @SerializedName("size")
    @Expose
    private String size;

    public String getDiscount_price() {
        return discount_price;
    }

    public String getEx_price() {
        return ex_price;
    }

    public String getImage() {
        return image;
    }

    public int getNext_level() {
        return next_level;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }
}
