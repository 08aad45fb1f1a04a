/*
 * Describes one item returned by the server, mapped from JSON by Gson through the key named on
 * each field, with getters and setters as its only behavior. The same type nests inside itself
 * through the shop and suggestedList lists, so one response can carry a tree of items. It also
 * holds tags, colors, sizes, attributes, sliders and a single file record. Several fields start at
 * values other than zero or null (percent, status, ex_price, active_percent, checkFreeFile), so an
 * object that never receives them keeps those starting values. Two public flags, loadingOnline and
 * loadingDownload, sit beside the mapped data.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Size;

public class Obj_Data {

    @SerializedName("user_uuid")
    @Expose
    private String user_uuid;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("alert")
    @Expose
    private boolean alert;

    @SerializedName("bookmark")
    @Expose
    private int bookmark;

    /**
     * Boxed Integer, so count stays null when the JSON lacks "count" or sends null. Assigning
     * getCount() to an int then throws NullPointerException.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    /**
     * Boxed like count, so a missing "rate" leaves null rather than 0.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;

    @SerializedName("parent_uuid")
    @Expose
    private String parent_uuid;
    /**
     * Starts at -1, so an object where no progress_percent was read or set differs from one
     * holding a real 0.
     */
    @SerializedName("progress_percent")
    @Expose
    private int percent = -1;

    /**
     * Prices arrive as text, not numbers. price, discount_price, discount and ex_price are all
     * kept as strings, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("category_title")
    @Expose
    private String category_title;

    @SerializedName("api_token")
    @Expose
    private String api_token;

    /**
     * Bound to the key "jsonArray_attributte" exactly as spelled. The value is kept as a raw
     * String and is not parsed in this class.
     */
    @SerializedName("jsonArray_attributte")
    @Expose
    private String json_attribute;

    @SerializedName("parent_title")
    @Expose
    private String parent_title;

    /**
     * An int percent, while the discount amounts beside it are strings; it reads 0 when the key is
     * missing.
     */
    @SerializedName("discount_percent")
    @Expose
    private int discount_percent;

    @SerializedName("discount_price")
    @Expose
    private String discount_price;

    /**
     * The JSON key is "image", not "imagePath"; getImagePath and getImage both return this one
     * field.
     */
    @SerializedName("image")
    @Expose
    private String imagePath;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("image_slider")
    @Expose
    private String imageSlider;

    @SerializedName("message")
    @Expose
    private String msg;

    @SerializedName("type")
    @Expose
    private int type;

    @Expose
    @SerializedName("count_children")
    private int count_children;

    @Expose
    @SerializedName("color_percent")
    private String color_percent;

    @SerializedName("parent")
    @Expose
    private String parent;

    @SerializedName("next_level")
    @Expose
    private int next_level;

    @SerializedName("discount")
    @Expose
    private String discount;

    /**
     * Defaults to an empty string, so getEx_price returns non-null when the key is missing. An
     * explicit null in the JSON still replaces it.
     */
    @SerializedName("ex_price")
    @Expose
    private String ex_price = "";

    /**
     * The lists here default to null, not empty, so each list getter returns null when its key is
     * absent, and callers must check before iterating.
     */
    @SerializedName("tags")
    @Expose
    private List<Obj_Carets> tags = null;

    /**
     * Key "shopProduct" holds nested items of this same type, each mapped by all the rules of this
     * class.
     */
    @SerializedName("shopProduct")
    @Expose
    private List<Obj_Data> shop = null;

    /**
     * Defaults to true, so an item without "active_percent" counts as active.
     */
    @SerializedName("active_percent")
    @Expose
    private boolean active_percent = true;

    /**
     * Defaults to true when "check_free_file" is absent, matching the default of active_percent.
     */
    @SerializedName("check_free_file")
    @Expose
    private boolean checkFreeFile = true;

    @SerializedName("colors")
    @Expose
    private List<Obj_Color> colors = null;

    @SerializedName("sizes")
    @Expose
    private List<Obj_Size> sizes = null;

    /**
     * Key "suggested_list" holds another list of this same type, null when absent.
     */
    @SerializedName("suggested_list")
    @Expose
    private List<Obj_Data> suggestedList = null;

    /**
     * Resolves to the nested Obj_Data.Obj_File declared below, which shadows the same-package
     * top-level Obj_File inside this class. The two have different fields.
     */
    @SerializedName("file")
    @Expose
    private Obj_File file;

    @SerializedName("attributes")
    @Expose
    private List<Obj_Attributes> attributes = null;

    @SerializedName("slider")
    @Expose
    private List<Obj_Slider> slider = null;

    /**
     * These three fields carry no Expose or SerializedName mark. A Gson built to require Expose
     * skips them, while a Gson without that rule binds them by field name.
     */
    public boolean loadingOnline = false;
    public boolean loadingDownload = false;
    /**
     * Starts at -1, the same starting value as percent, so an untouched status differs from 0.
     */
    private int status = -1;

    @SerializedName("sort")
    @Expose
    private int sort;


    public String getApi_token() {
        return api_token;
    }

    public List<Obj_Attributes> getAttributes() {
        return attributes;
    }

    public int getBookmark() {
        return bookmark;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getColor_percent() {
        return color_percent;
    }

    public List<Obj_Color> getColors() {
        return colors;
    }

    public Integer getCount() {
        return count;
    }

    public int getCount_children() {
        return count_children;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getEx_price() {
        return ex_price;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImage() {
        return imagePath;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getImageSlider() {
        return imageSlider;
    }

    public String getJson_attribute() {
        return json_attribute;
    }

    public String getMsg() {
        return msg;
    }

    public int getNext_level() {
        return next_level;
    }

    public String getParent() {
        return parent;
    }

    public String getParent_title() {
        return parent_title;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }

    public int getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public Integer getRate() {
        return rate;
    }

    public List<Obj_Data> getShop() {
        return shop;
    }

    public List<Obj_Size> getSizes() {
        return sizes;
    }

    public List<Obj_Slider> getSlider() {
        return slider;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public List<Obj_Data> getSuggestedList() {
        return suggestedList;
    }

    public List<Obj_Carets> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isActive_percent() {
        return active_percent;
    }

    public boolean isAlert() {
        return alert;
    }

    public boolean isCheckFreeFile() {
        return checkFreeFile;
    }

    public boolean isLoadingDownload() {
        return loadingDownload;
    }

    public boolean isLoadingOnline() {
        return loadingOnline;
    }

    public void setActive_percent(boolean active_percent) {
        this.active_percent = active_percent;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setAttributes(List<Obj_Attributes> attributes) {
        this.attributes = attributes;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setCheckFreeFile(boolean checkFreeFile) {
        this.checkFreeFile = checkFreeFile;
    }

    public void setColors(List<Obj_Color> colors) {
        this.colors = colors;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCount_children(int count_children) {
        this.count_children = count_children;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_percent(int discount_percent) {
        this.discount_percent = discount_percent;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setEx_price(String ex_price) {
        this.ex_price = ex_price;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setJson_attribute(String json_attribute) {
        this.json_attribute = json_attribute;
    }

    /**
     * Setter for a public field; writing loadingDownload directly has the same effect, as does
     * writing loadingOnline for the setter below.
     */
    public void setLoadingDownload(boolean loadingDownload) {
        this.loadingDownload = loadingDownload;
    }

    public void setLoadingOnline(boolean loadingOnline) {
        this.loadingOnline = loadingOnline;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setShop(List<Obj_Data> shop) {
        this.shop = shop;
    }

    public void setSizes(List<Obj_Size> sizes) {
        this.sizes = sizes;
    }

    public void setSlider(List<Obj_Slider> slider) {
        this.slider = slider;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuggestedList(List<Obj_Data> suggestedList) {
        this.suggestedList = suggestedList;
    }

    public void setTags(List<Obj_Carets> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Nested non-static class describing an item's media file, read from the "file" key. It is a
     * different type from the top-level Obj_File and from Obj_Detail.Obj_File. Because it is
     * declared without static, creating one in plain Java code needs an enclosing Obj_Data
     * instance.
     */
    public class Obj_File {
        @SerializedName("type")
        @Expose
        private int type;

        @SerializedName("cover")
        @Expose
        private String cover;

        /**
         * Size is kept as text exactly as sent; this class does no unit conversion.
         */
        @SerializedName("size")
        @Expose
        private String size;

        @SerializedName("path")
        @Expose
        private String path;

        @SerializedName("online_path")
        @Expose
        private String online_path;

        /**
         * Starts as an empty string rather than null when an instance is built through a
         * constructor. An explicit JSON null still replaces it.
         */
        @SerializedName("hls_path")
        @Expose
        private String hls_path = "";

        /**
         * watermarkable and downloadable are ints, not booleans, and this class does not define
         * which values are meaningful.
         */
        @SerializedName("watermarkable")
        @Expose
        private int watermarkable;

        @SerializedName("downloadable")
        @Expose
        private int downloadable;

        /**
         * A nested ObjLink object read from the "link" key, unlike the top-level Obj_File, where
         * link is a plain String.
         */
        @SerializedName("link")
        @Expose
        private ObjLink link;

        /**
         * Kept as a String, so its format is whatever the server sends.
         */
        @SerializedName("time")
        @Expose
        private String time;

        /**
         * Key "key_number" maps to keyNumber, which reads 0 when the key is missing.
         */
        @SerializedName("key_number")
        @Expose
        private int keyNumber;

        public String getCover() {
            return cover;
        }

        public int getDownloadable() {
            return downloadable;
        }

        public String getHls_path() {
            return hls_path;
        }

        public int getKeyNumber() {
            return keyNumber;
        }

        public ObjLink getLink() {
            return link;
        }

        public String getOnline_path() {
            return online_path;
        }

        public String getPath() {
            return path;
        }

        public String getSize() {
            return size;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getWatermarkable() {
            return watermarkable;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDownloadable(int downloadable) {
            this.downloadable = downloadable;
        }

        public void setHls_path(String hls_path) {
            this.hls_path = hls_path;
        }

        public void setKeyNumber(int keyNumber) {
            this.keyNumber = keyNumber;
        }

        public void setLink(ObjLink link) {
            this.link = link;
        }

        public void setOnline_path(String online_path) {
            this.online_path = online_path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWatermarkable(int watermarkable) {
            this.watermarkable = watermarkable;
        }
    }

}
