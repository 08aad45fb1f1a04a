/*
 * The response of a single channel request, mapped from JSON by Gson. Each field is read from the
 * key in its @SerializedName, and @Expose includes it when Gson is set to use only exposed fields.
 * Along with the channel's own data it carries one list of posts and a meta object, which goes
 * with that list when it comes in pages. Keys missing from the JSON leave object fields null.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Obj_Meta;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

public class Ser_Single_Channel {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * A primitive int, so a missing or null "user_count" gives 0 instead of null.
     */
    @Expose
    @SerializedName("user_count")
    private int userCount;
    @Expose
    @SerializedName("file")
    private Obj_File file;
    /**
     * The Java name keeps the JSON key's underscore spelling, and so do its getter and setter.
     */
    @Expose
    @SerializedName("last_update_message")
    private String last_update_message;
    /**
     * Null when the response has no "posts" key, so callers should check it before iterating.
     */
    @Expose
    @SerializedName("posts")
    private List<Obj_Message> posts;
    /**
     * Obj_Meta also comes back with the basket list, where its getPerPage decides whether another
     * page is requested.
     */
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getUserCount() {
        return userCount;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getLast_update_message() {
        return last_update_message;
    }

    public List<Obj_Message> getPosts() {
        return posts;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public void setLast_update_message(String last_update_message) {
        this.last_update_message = last_update_message;
    }

    public void setPosts(List<Obj_Message> posts) {
        this.posts = posts;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
