/*
 * Plain Gson data holder for one file entry. Each field is filled from the JSON key named in its
 * SerializedName annotation, and the getters and setters only read and write those fields, with no
 * checks or conversion.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_File_Free {

    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * This is a boxed Integer, so a missing or null sort key leaves it null, and unboxing
     * getSort() into an int then throws NullPointerException.
     */
    @SerializedName("sort")
    @Expose
    private Integer sort;
    /**
     * Price and size stay as the strings received, and nothing here parses them into numbers.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("type")
    @Expose
    private Integer type;
    /**
     * Unlike sort and type, this is a primitive int, so an absent key_number yields 0 rather than
     * null, and that 0 cannot be told apart from a real zero.
     */
    @SerializedName("key_number")
    @Expose
    private int key_number;
    @SerializedName("time")
    @Expose
    private String time;
    public String getImage() {
        return image;
    }

    public int getKeyNumber() {
        return key_number;
    }

    public String getPath() {
        return path;
    }

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTime() {
        return time;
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

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The accessor names use camel case, but the field annotation still ties them to the
     * key_number JSON key.
     */
    public void setKeyNumber(int key_number) {
        this.key_number = key_number;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
