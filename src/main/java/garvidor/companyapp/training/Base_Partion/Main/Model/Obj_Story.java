/*
 * Story entry that Gson fills from JSON through the SerializedName keys, and that Android can pass
 * between components as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order, because a Parcel carries no field names. CREATOR is how the
 * platform reaches that constructor. The no-argument constructor lets Gson or callers build an
 * empty instance and fill it with setters.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;

public class Obj_Story implements Parcelable {

    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("icon_path")
    @Expose
    private String icon_path;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("link_path")
    @Expose
    private String linkPath;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("sort")
    @Expose
    private int sort;

    /**
     * Declared as long rather than int, so the ended_at number must fit in 64 bits. It travels
     * through the Parcel with writeLong and readLong.
     */
    @SerializedName("ended_at")
    @Expose
    private long endedAt;


    @SerializedName("is_watch")
    @Expose
    private int is_watch;
    /**
     * From here on, several field names differ from their JSON keys: myvote comes from rate,
     * last_hours from created_at, and type_clickable from action_type.
     */
    @SerializedName("rate")
    @Expose
    private int myvote;
    @SerializedName("type_file")
    @Expose
    private int type_file;
    @SerializedName("created_at")
    @Expose
    private String last_hours;

    @SerializedName("id_clickable")
    @Expose
    private int id_clickable;

    @SerializedName("action_type")
    @Expose
    private int type_clickable;

    @SerializedName("training_related")
    @Expose
    private int training_related;

    /**
     * Nested object from the file key. It is neither written to nor read from the Parcel, so an
     * instance rebuilt by the Parcel constructor keeps file null.
     */
    @SerializedName("file")
    @Expose
    private Obj_Data.Obj_File file;

    @SerializedName("time")
    @Expose
    private String time;


    /**
     * Reads values in exactly the order writeToParcel wrote them. type_clickable is read before
     * id_clickable, matching the writer rather than the field order, and moving a line on only one
     * side would shift every later value.
     */
    public Obj_Story(Parcel in) {
        uuid = in.readString();
        icon_path = in.readString();
        status = in.readInt();
        title = in.readString();
        linkPath = in.readString();
        imgPath = in.readString();
        sort = in.readInt();
        endedAt = in.readLong();
        is_watch = in.readInt();
        myvote = in.readInt();
        type_file = in.readInt();
        last_hours = in.readString();
        type_clickable = in.readInt();
        id_clickable = in.readInt();
        training_related = in.readInt();
        time = in.readString();
    }

    /**
     * Leaves the ints and endedAt at 0 and the references null until they are set.
     */
    public Obj_Story() {
    }

    /**
     * Required static creator. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<Obj_Story> CREATOR = new Creator<Obj_Story>() {
        @Override
        public Obj_Story createFromParcel(Parcel in) {
            return new Obj_Story(in);
        }

        @Override
        public Obj_Story[] newArray(int size) {
            return new Obj_Story[size];
        }
    };

    public long getEndedAt() {
        return endedAt;
    }

    public Obj_Data.Obj_File getFile() {
        return file;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public int getId_clickable() {
        return id_clickable;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIs_watch() {
        return is_watch;
    }

    public String getLast_hours() {
        return last_hours;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public int getMyvote() {
        return myvote;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTraining_related() {
        return training_related;
    }

    public int getType_clickable() {
        return type_clickable;
    }

    public int getType_file() {
        return type_file;
    }

    public String getUuid() {
        return uuid;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setFile(Obj_Data.Obj_File file) {
        this.file = file;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public void setId_clickable(int id_clickable) {
        this.id_clickable = id_clickable;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIs_watch(int is_watch) {
        this.is_watch = is_watch;
    }

    public void setLast_hours(String last_hours) {
        this.last_hours = last_hours;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public void setMyvote(int myvote) {
        this.myvote = myvote;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraining_related(int training_related) {
        this.training_related = training_related;
    }

    public void setType_clickable(int type_clickable) {
        this.type_clickable = type_clickable;
    }

    public void setType_file(int type_file) {
        this.type_file = type_file;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null strings are allowed here, because Parcel writes a marker that readString turns back
        // into null.
        parcel.writeString(uuid);
        parcel.writeString(icon_path);
        parcel.writeInt(status);
        parcel.writeString(title);
        parcel.writeString(linkPath);
        parcel.writeString(imgPath);
        parcel.writeInt(sort);
        parcel.writeLong(endedAt);
        parcel.writeInt(is_watch);
        parcel.writeInt(myvote);
        parcel.writeInt(type_file);
        parcel.writeString(last_hours);
        parcel.writeInt(type_clickable);
        parcel.writeInt(id_clickable);
        parcel.writeInt(training_related);
        parcel.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
