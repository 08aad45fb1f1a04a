/*
 * Represents one file or lesson entry, bound from JSON keys by Gson. It combines the entry's own
 * data (path, link, cover, size, type) with the course and training it belongs to and some user
 * data. Alongside the mapped fields, it keeps playback state in fields with no Expose or
 * SerializedName mark: status, currentTime, showIconPause, statusPlay and loadingPlayer. Every
 * accessor just reads or writes one field; none checks or converts values.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_File {
    /**
     * Here link is a plain String, while the nested Obj_Data.Obj_File holds an ObjLink object
     * under the same key.
     */
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("type")
    @Expose
    private int type;


    @SerializedName("teacher_name")
    @Expose
    private String teacher_name;

    @SerializedName("img")
    @Expose
    private String img;

    /**
     * An int count read from "file_count"; it reads 0 when missing.
     */
    @SerializedName("file_count")
    @Expose
    private int file_count;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("teacher_img")
    @Expose
    private String teacher_img;

    /**
     * "description" and "course_description" arrive under different keys and are kept apart, so
     * setting one leaves the other as it was.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("course_description")
    @Expose
    private String description_course;

    @SerializedName("favorite")
    @Expose
    private int favorite;

    @SerializedName("counter")
    @Expose
    private int counter;

    @SerializedName("size")
    @Expose
    private String size;

    /**
     * id is a String; id_col is a separate int read from "id_col".
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("sort")
    @Expose
    private int sort;


    /**
     * date and time are kept as text as sent; nothing here parses them.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("id_col")
    @Expose
    private int id_col;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("course_img")
    @Expose
    private String course_img;

    /**
     * Keys for the parent course and training are renamed: course_id, course_name, training_id,
     * training_name and training_img land in id_course, name_course, id_train, name_train and
     * img_train.
     */
    @SerializedName("course_id")
    @Expose
    private String id_course;
    @SerializedName("course_name")
    @Expose
    private String name_course;

    @SerializedName("training_id")
    @Expose
    private String id_train;
    @SerializedName("training_name")
    @Expose
    private String name_train;

    @SerializedName("training_img")
    @Expose
    private String img_train;

    /**
     * is_free is an int flag, not a boolean, and reads 0 when the key is missing.
     */
    @SerializedName("is_free")
    @Expose
    private int is_free;

    @SerializedName("watermarkable")
    @Expose
    private int watermarkable;

    /**
     * Key "key_number", the same key used in Obj_Data.Obj_File.
     */
    @SerializedName("key_number")
    @Expose
    private int keyNumber;

    /**
     * Starts at -1 and carries no Expose or SerializedName mark, so getStatus reports -1 until
     * something sets it.
     */
    private int status = -1;

    /**
     * currentTime and showIconPause default to 0 and false. Like status, they have no Expose mark,
     * so a Gson built to require Expose never fills them.
     */
    private int currentTime;
    private boolean showIconPause;

    /**
     * Accessors for description_course and loadingPlayer sit here, ahead of the loadingPlayer
     * field declared further down. Java allows a field to be used in methods above its
     * declaration.
     */
    public String getDescription_course() {
        return description_course;
    }

    public boolean isLoadingPlayer() {
        return loadingPlayer;
    }

    public void setDescription_course(String description_course) {
        this.description_course = description_course;
    }

    public void setLoadingPlayer(boolean loadingPlayer) {
        this.loadingPlayer = loadingPlayer;
    }

    /**
     * statusPlay and loadingPlayer start at 0 and false. Like the other playback fields, they have
     * no Expose or SerializedName mark.
     */
    private int statusPlay;
    private boolean loadingPlayer;

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getCategory() {
        return category;
    }

    /**
     * currentTime is an int while time is a String. The two are independent, so setting one does
     * not change the other.
     */
    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getStatusPlay() {
        return statusPlay;
    }

    public void setStatusPlay(int statusPlay) {
        this.statusPlay = statusPlay;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(int keyNumber) {
        this.keyNumber = keyNumber;
    }

    public int getWatermarkable() {
        return watermarkable;
    }

    public void setWatermarkable(int watermarkable) {
        this.watermarkable = watermarkable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId_col() {
        return id_col;
    }

    public void setId_col(int id_col) {
        this.id_col = id_col;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public boolean isShowIconPause() {
        return showIconPause;
    }

    public void setShowIconPause(boolean showIconPause) {
        this.showIconPause = showIconPause;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public String getName_course() {
        return name_course;
    }

    public void setName_course(String name_course) {
        this.name_course = name_course;
    }

    public String getId_train() {
        return id_train;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId_train(String id_train) {
        this.id_train = id_train;
    }

    public String getName_train() {
        return name_train;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImg_train() {
        return img_train;
    }

    public void setImg_train(String img_train) {
        this.img_train = img_train;
    }

    public int getFile_count() {
        return file_count;
    }

    public void setFile_count(int file_count) {
        this.file_count = file_count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw link string as read from key "link"; it may be null when the key is absent.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
