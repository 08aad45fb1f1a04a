/*
 * Maps a Gson-parsed product response. The top level has a data object and an int max_size, and
 * data splits into config flags, an information block, a list and a parent of Obj_Data entries,
 * and a meta object. The information block carries display text, prices as strings, counters,
 * status ints, a list of Obj_Slider entries and a list of tags. Every class is a plain holder
 * whose getters return the parsed value and whose setters overwrite it without checks, so any
 * meaning of the status ints lives in the callers.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

public class Ser_Products_Single {


    /**
     * Parsed from the data key; it is null when the response has no data object, so chains such as
     * getData().getInformation() need a null check first.
     */
    @Expose
    @SerializedName("data")
    private Obj_Product data;
    /**
     * A primitive int, so an absent max_size reads as 0.
     */
    @Expose
    @SerializedName("max_size")
    private int max_size;

    public Obj_Product getData() {
        return data;
    }

    public int getMax_size() {
        return max_size;
    }

    public void setData(Obj_Product data) {
        this.data = data;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    /**
     * Non-static inner class for the data object; any field may be null when its key is absent,
     * including list, which stays null rather than empty.
     */
    public class Obj_Product {

        @Expose
        @SerializedName("config")
        private Obj_Config config;
        @Expose
        @SerializedName("information")
        private Obj_Information information;
        @Expose
        @SerializedName("list")
        private List<Obj_Data> list;
        @Expose
        @SerializedName("meta")
        private Obj_Meta meta;
        /**
         * Same type as the list elements, but parsed from its own parent key.
         */
        @Expose
        @SerializedName("parent")
        private Obj_Data parent;

        public Obj_Config getConfig() {
            return config;
        }

        public Obj_Information getInformation() {
            return information;
        }

        public List<Obj_Data> getList() {
            return list;
        }

        public Obj_Meta getMeta() {
            return meta;
        }

        public Obj_Data getParent() {
            return parent;
        }

        public void setConfig(Obj_Config config) {
            this.config = config;
        }

        public void setInformation(Obj_Information information) {
            this.information = information;
        }

        public void setList(List<Obj_Data> list) {
            this.list = list;
        }

        public void setMeta(Obj_Meta meta) {
            this.meta = meta;
        }

        public void setParent(Obj_Data parent) {
            this.parent = parent;
        }


    }
    /**
     * Each value is an int rather than a boolean and is stored exactly as sent; this class gives
     * no meaning to particular numbers, and missing keys read as 0.
     */
    public class Obj_Config  {

        @Expose
        @SerializedName("bookmark_able")
        private int bookmark_able;
        @Expose
        @SerializedName("comment_able")
        private int comment_able;
        @Expose
        @SerializedName("discuss_able")
        private int discuss_able;
        @Expose
        @SerializedName("quiz_able")
        private int quiz_able;

        public int getBookmark_able() {
            return bookmark_able;
        }

        public int getComment_able() {
            return comment_able;
        }

        public int getDiscuss_able() {
            return discuss_able;
        }

        public int getQuiz_able() {
            return quiz_able;
        }

        public void setBookmark_able(int bookmark_able) {
            this.bookmark_able = bookmark_able;
        }

        public void setComment_able(int comment_able) {
            this.comment_able = comment_able;
        }

        public void setDiscuss_able(int discuss_able) {
            this.discuss_able = discuss_able;
        }

        public void setQuiz_able(int quiz_able) {
            this.quiz_able = quiz_able;
        }
    }

    /**
     * Non-static inner class for the information object; it mixes strings, ints and two lists, and
     * only slider, tags and support_status have initializers.
     */
    public class Obj_Information  {

        @Expose
        @SerializedName("bookmark")
        private int bookmark;
        @Expose
        @SerializedName("continuous")
        private int continuous;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * Prices stay strings here, so any formatting or math on ex_price or price happens in the
         * caller.
         */
        @Expose
        @SerializedName("ex_price")
        private String ex_price;
        @Expose
        @SerializedName("image")
        private String image;
        /**
         * introduce_count and introduce_status are separate ints, and both read as 0 when their
         * keys are absent.
         */
        @Expose
        @SerializedName("introduce_count")
        private int introduce_count;
        @Expose
        @SerializedName("introduce_status")
        private int introduce_status;
        @Expose
        @SerializedName("limit_access_message")
        private String limit_access_message;
        /**
         * The JSON key is progress_percent while the field and accessors say percent; renaming the
         * field does no harm, but the annotation value must keep matching the server key.
         */
        @Expose
        @SerializedName("progress_percent")
        private int percent;
        @Expose
        @SerializedName("price")
        private String price;
        @Expose
        @SerializedName("remember_status")
        private int remember_status;
        @Expose
        @SerializedName("rule_link_status")
        private int rule_link_status;
        @Expose
        @SerializedName("rule_link_text")
        private String rule_link_text;
        /**
         * The explicit null is the same as the default; with no slider key this stays null, so
         * callers must check it before iterating.
         */
        @Expose
        @SerializedName("slider")
        private List<Obj_Slider> slider=null;
        /**
         * Starts at 1 when the object is created with new; a support_status value in the JSON
         * replaces it.
         */
        @Expose
        @SerializedName("support_status")
        private int support_status=1;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * Holds Obj_Carets items parsed from the tags array; like slider, it is null when the key
         * is absent.
         */
        @Expose
        @SerializedName("tags")
        private List<Obj_Carets> tags=null;
        /**
         * Unlike the snake_case keys around it, this key is camelCase, and the annotation must
         * keep that exact spelling.
         */
        @Expose
        @SerializedName("userAccessCount")
        private int userAccessCount;
        @Expose
        @SerializedName("uuid")
        private String uuid;

        public int getBookmark() {
            return bookmark;
        }

        public int getContinuous() {
            return continuous;
        }

        public String getDescription() {
            return description;
        }

        public String getEx_price() {
            return ex_price;
        }

        public String getImage() {
            return image;
        }

        public int getIntroduce_count() {
            return introduce_count;
        }

        public int getIntroduce_status() {
            return introduce_status;
        }

        public String getLimit_access_message() {
            return limit_access_message;
        }

        public int getPercent() {
            return percent;
        }

        public String getPrice() {
            return price;
        }

        public int getRemember_status() {
            return remember_status;
        }

        public int getRule_link_status() {
            return rule_link_status;
        }

        public String getRule_link_text() {
            return rule_link_text;
        }

        public List<Obj_Slider> getSlider() {
            return slider;
        }

        public int getSupport_status() {
            return support_status;
        }

        public List<Obj_Carets> getTags() {
            return tags;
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

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduce_count(int introduce_count) {
            this.introduce_count = introduce_count;
        }

        public void setIntroduce_status(int introduce_status) {
            this.introduce_status = introduce_status;
        }

        public void setLimit_access_message(String limit_access_message) {
            this.limit_access_message = limit_access_message;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemember_status(int remember_status) {
            this.remember_status = remember_status;
        }

        public void setRule_link_status(int rule_link_status) {
            this.rule_link_status = rule_link_status;
        }

        public void setRule_link_text(String rule_link_text) {
            this.rule_link_text = rule_link_text;
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through
         * getSlider.
         */
        public void setSlider(List<Obj_Slider> slider) {
            this.slider = slider;
        }

        public void setSupport_status(int support_status) {
            this.support_status = support_status;
        }

        public void setTags(List<Obj_Carets> tags) {
            this.tags = tags;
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
    }

}
