/*
 * Mutable holder for one downloadable media item: identity, names, link, date, sizes, status,
 * playback status, percentage and ordering fields. Nothing is validated or computed, and each
 * setter stores its argument unchanged. Every field except status starts at Java's default (0 or
 * null), so a freshly built item has id 0, size 0 and null strings until the caller fills it in.
 */
package garvidor.companyapp.training.Data;

public class Cls_ItemMediaDownload {
    private int id;
    private String name;
    private String type;
    private String link;
    private String date;
    /**
     * Held as a long, so values above int's 2,147,483,647 limit fit without overflow.
     */
    private long size;
    /**
     * Starts at -1 rather than Java's default 0, so an item whose status was never set reads back
     * as -1, not 0.
     */
    private int status = -1;
    private String class_name;
    private String train_name;

    public String getClass_name() {
        return class_name;
    }

    /**
     * course_id is declared further down; Java lets a method read a field declared later in the
     * class.
     */
    public int getCourse_id() {
        return course_id;
    }

    private int statusPlay;
    private int percentage;
    /**
     * A second size value kept beside size, also a long, so both hold the same range.
     */
    private long size_old;
    private int id_file;
    private int user_id;
    private int sort;
    private int course_id;

    public int getSort() {
        return sort;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusPlay() {
        return statusPlay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public String getTrain_name() {
        return train_name;
    }

    public void setStatusPlay(int statusPlay) {
        this.statusPlay = statusPlay;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public long getSize_old() {
        return size_old;
    }

    public void setSize_old(long size_old) {
        this.size_old = size_old;
    }

    public int getId_file() {
        return id_file;
    }

    public void setId_file(int id_file) {
        this.id_file = id_file;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
