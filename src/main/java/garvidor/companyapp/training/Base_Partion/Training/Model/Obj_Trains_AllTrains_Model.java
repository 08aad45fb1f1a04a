/*
 * Holds one training item as Gson reads it from JSON: each field is bound to a snake_case key
 * through SerializedName, and the getters and setters only read and store values, with no checks
 * or conversion.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Each number is a boxed Integer, so a key absent from the JSON leaves it null rather than 0, and
 * callers must null-check before unboxing.
 */
public class Obj_Trains_AllTrains_Model {

    /**
     * Expose matters only when Gson is built with excludeFieldsWithoutExposeAnnotation; every
     * field here carries it, so all keys are mapped in both setups.
     */
    @SerializedName("learning_status")
    @Expose
    private Integer learningStatus;
    @SerializedName("bookmark")
    @Expose
    private Integer bookmark;
    @SerializedName("parent_title")
    @Expose
    private String parentTitle;
    @SerializedName("progress_percent")
    @Expose
    private Integer progressPercent;
    @SerializedName("count_children")
    @Expose
    private Integer countChildren;
    /**
     * With Object as element type, Gson fills entries with its default types such as String,
     * Double or maps; the list stays null when the key is absent.
     */
    @SerializedName("tags")
    @Expose
    private List<Object> tags = null;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Parsed through the nested Obj_Data.Obj_File type, so that type's own field mapping decides
     * what is read.
     */
    @SerializedName("file")
    @Expose
    private Obj_Data.Obj_File file;
    /**
     * Kept as the raw JSON string, not as a number.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("sort")
    @Expose
    private Integer sort;

    public Integer getBookmark() {
        return bookmark;
    }

    public Integer getCountChildren() {
        return countChildren;
    }

    public Obj_Data.Obj_File getFile() {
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

    public String getPrice() {
        return price;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object.
     */
    public List<Object> getTags() {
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

    public void setFile(Obj_Data.Obj_File file) {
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTags(List<Object> tags) {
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
