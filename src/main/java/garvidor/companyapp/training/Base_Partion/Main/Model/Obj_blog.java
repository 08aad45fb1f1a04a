/*
 * Carries one content item decoded by Gson from JSON: its identity and text, a link to a parent
 * item by uuid and title, ordering and type codes, a price, a tag list, a child count, a bookmark
 * value and an attached Obj_File. Every field has a plain getter and setter. Nothing is computed
 * or validated here, so the object only reflects whatever the payload held.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;

public class Obj_blog {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The key is read exactly as spelled, "summery", and the field and accessors keep that
     * spelling. Changing the annotation value would stop Gson from filling this field.
     */
    @Expose
    @SerializedName("summery")
    private String summery;
    /**
     * parentUuid and parentTitle describe the item this one sits under. When the payload omits
     * these keys, both remain null.
     */
    @Expose
    @SerializedName("parent_uuid")
    private String parentUuid;
    @Expose
    @SerializedName("parent_title")
    private String parentTitle;
    /**
     * The numeric fields use Integer rather than int, so a key missing from the JSON leaves null
     * instead of 0. Unboxing the result of getType, getSort, getLearningStatus, getCountChildren
     * or getBookmark into an int without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("type")
    private Integer type;
    @Expose
    @SerializedName("sort")
    private Integer sort;
    /**
     * price is kept as a String, so any arithmetic or comparison needs the caller to parse it
     * first.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("learning_status")
    private Integer learningStatus;
    /**
     * Starts null and is replaced by Gson only when the tags key is present. An absent key
     * therefore gives null, while an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("tags")
    private List<Obj_Carets> tags = null;
    @Expose
    @SerializedName("count_children")
    private Integer countChildren;
    @Expose
    @SerializedName("bookmark")
    private Integer bookmark;
    @Expose
    @SerializedName("file")
    private Obj_File file;


    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getCountChildren() {
        return countChildren;
    }

    public String getDescription() {
        return description;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public Integer getLearningStatus() {
        return learningStatus;
    }

    public String getParentTitle() {
        return parentTitle;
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

    public String getSummery() {
        return summery;
    }

    public List<Obj_Carets> getTags() {
        return tags;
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

    public void setBookmark(Integer bookmark) {
        this.bookmark = bookmark;
    }

    public void setCountChildren(Integer countChildren) {
        this.countChildren = countChildren;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLearningStatus(Integer learningStatus) {
        this.learningStatus = learningStatus;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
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

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public void setTags(List<Obj_Carets> tags) {
        this.tags = tags;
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
