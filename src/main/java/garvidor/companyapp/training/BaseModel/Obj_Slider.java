/*
 * Holds one slider entry read from JSON through Gson field annotations. The outer class carries
 * action, ordering and text fields, and two inner classes hold the nested color and file objects.
 * Nothing here validates or converts values: getters return what was parsed or last set, and
 * setters replace a field without checks. Ser_Products_Single keeps a list of these in its
 * information block.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Slider {

    /**
     * With Gson, a missing action_type key leaves this at the int default 0, so a 0 cannot be told
     * apart from an absent value.
     */
    @Expose
    @SerializedName("action_type")
    private int action_type;
    @Expose
    @SerializedName("action_uuid")
    private String action_uuid;
    /**
     * Parsed from a nested JSON object into Obj_color; it stays null when the key is absent or
     * null, so callers must check it before reading any color.
     */
    @Expose
    @SerializedName("color")
    private Obj_color color;
    @Expose
    @SerializedName("continuous")
    private int continuous;
    @Expose
    @SerializedName("cover")
    private String cover;
    /**
     * Parsed from a nested object into Obj_file; it is null when the payload has no file entry.
     */
    @Expose
    @SerializedName("file")
    private Obj_file file;
    /**
     * Kept as received; this class does not use it to order anything.
     */
    @Expose
    @SerializedName("sort")
    private int sort;
    @Expose
    @SerializedName("target")
    private String target;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    public int getAction_type() {
        return action_type;
    }

    public String getAction_uuid() {
        return action_uuid;
    }

    public Obj_color getColor() {
        return color;
    }

    public int getContinuous() {
        return continuous;
    }

    public String getCover() {
        return cover;
    }

    public Obj_file getFile() {
        return file;
    }

    public int getSort() {
        return sort;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setAction_uuid(String action_uuid) {
        this.action_uuid = action_uuid;
    }

    public void setColor(Obj_color color) {
        this.color = color;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFile(Obj_file file) {
        this.file = file;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /**
     * Non-static inner class for the color object; all three values are kept as strings in the
     * format the server sends, and nothing here parses them.
     */
    public class Obj_color {
        @Expose
        @SerializedName("bg")
        private String bg;
        @Expose
        @SerializedName("border")
        private String border;
        @Expose
        @SerializedName("text")
        private String text;

        public String getBg() {
            return bg;
        }

        public String getBorder() {
            return border;
        }

        public String getText() {
            return text;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setBorder(String border) {
            this.border = border;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    /**
     * Non-static inner class for the file object; size and time are strings rather than numbers,
     * so any arithmetic on them needs a parse step in the caller.
     */
    public class Obj_file {
        @Expose
        @SerializedName("path")
        private String path;
        @Expose
        @SerializedName("size")
        private String size;
        @Expose
        @SerializedName("time")
        private String time;
        /**
         * The only numeric field of the file object; it reads as 0 when the key is absent.
         */
        @Expose
        @SerializedName("type")
        private int type;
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
    }
}
