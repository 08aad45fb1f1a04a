/*
 * Holds the detail view of one item as mapped by Gson from JSON: title, description, price, image,
 * a slider list, counters and one nested file record. Every getter and setter reads or writes a
 * single field with no checks. Inside this type, the nested Obj_File shadows the top-level class
 * of the same name.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Obj_Detail {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("bookmark")
    @Expose
    private int bookmark;

    @SerializedName("child")
    @Expose
    private int child;

    @SerializedName("continuous")
    @Expose
    private int continuous;

    /**
     * introduce_count and introduce_status are ints that read 0 when their keys are missing.
     */
    @SerializedName("introduce_count")
    @Expose
    private int introduce_count;
    @SerializedName("introduce_status")
    @Expose
    private int introduce_status;


    @SerializedName("price")
    @Expose
    private String price;

    /**
     * JSON key "image" maps to imagePath, as in Obj_Data.
     */
    @SerializedName("image")
    @Expose
    private String imagePath;

    /**
     * The type is the nested Obj_Detail.Obj_File below, not the package-level Obj_File. Its fields
     * and types differ from both other file classes.
     */
    @SerializedName("file")
    @Expose
    private Obj_File file;

    /**
     * The JSON key is "sliders" (plural), though the field and accessors use slider; the field is
     * null when the key is absent.
     */
    @SerializedName("sliders")
    @Expose
    private List<Obj_Slider> slider = null;

    /**
     * Bound to the camel-case key "userAccessCount", unlike the snake_case keys around it.
     */
    @SerializedName("userAccessCount")
    @Expose
    private int userAccessCount;

    public int getBookmark() {
        return bookmark;
    }

    public int getChild() {
        return child;
    }

    public int getContinuous() {
        return continuous;
    }

    public String getDescription() {
        return description;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getIntroduce_count() {
        return introduce_count;
    }

    public int getIntroduce_status() {
        return introduce_status;
    }

    public String getPrice() {
        return price;
    }

    public List<Obj_Slider> getSlider() {
        return slider;
    }

    public String getTitle() {
        return title;
    }

    public int getUserAccessCount() {
        return userAccessCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIntroduce_count(int introduce_count) {
        this.introduce_count = introduce_count;
    }

    public void setIntroduce_status(int introduce_status) {
        this.introduce_status = introduce_status;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSlider(List<Obj_Slider> slider) {
        this.slider = slider;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAccessCount(int userAccessCount) {
        this.userAccessCount = userAccessCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Inner, non-static class for this item's file. Its fields have SerializedName but no Expose,
     * so a Gson configured to require Expose leaves all four at null.
     */
    public class Obj_File {
        @SerializedName("path")
        private String path;

        /**
         * type is a String here, while the other file classes keep type as an int.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("size")
        private String size;

        /**
         * Duration is held as text, with no parsing into a time value.
         */
        @SerializedName("duration")
        private String duration;

        public String getDuration() {
            return duration;
        }

        public String getPath() {
            return path;
        }

        public String getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
