/*
 * Holds one message record as Gson maps it from JSON: each field takes the key named in its
 * @SerializedName, and the getters and setters only read or replace the stored value, with no
 * checks or conversions. A nested detail object carries its own vote and comment flags. Lists of
 * Obj_Answers and Obj_Carets hold child records, and Obj_File and Obj_User hold linked objects.
 * Any key absent from the JSON leaves its field at the Java default: 0 for int fields, and null
 * for strings, lists and objects.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

public class Obj_Message {
    @Expose
    @SerializedName("seen_count")
    private int seen_count;
    /**
     * Time values here and in created_at, updated_at and date are kept as the raw strings
     * received; nothing in this class parses or compares them.
     */
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * Flags such as is_open, color, status, access_status and type are plain ints; the class
     * attaches no meaning to particular values and does not check their range.
     */
    @Expose
    @SerializedName("is_open")
    private int is_open;
    @Expose
    @SerializedName("color")
    private int color;
    /**
     * Its vote_status is separate from the top-level vote_status field: the JSON keys sit at
     * different levels, so each is filled only from its own key, and setting one leaves the other
     * unchanged.
     */
    @Expose
    @SerializedName("detail")
    private detail detail;
    /**
     * answer and answers are filled from two different JSON keys and are never copied into each
     * other, so a response that sends only one leaves the other null.
     */
    @Expose
    @SerializedName("answer")
    private List<Obj_Answers> answer;
    @Expose
    @SerializedName("answers")
    private List<Obj_Answers> answers;
    @Expose
    @SerializedName("file")
    private Obj_File file;
    @Expose
    @SerializedName("tags")
    private List<Obj_Carets> tags;
    @Expose
    @SerializedName("access_status")
    private int access_status;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("status_message")
    private String status_message;
    @Expose
    @SerializedName("created_at")
    private String created_at;
    @Expose
    @SerializedName("vote_status")
    private int vote_status;
    @Expose
    @SerializedName("disLikes_count")
    private int disLikes_count;
    @Expose
    @SerializedName("likes_count")
    private int likes_count;
    @Expose
    @SerializedName("answer_count")
    private int answer_count;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("updated_at")
    private String updated_at;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("user")
    private garvidor.companyapp.training.BaseModel.Obj_User user;
    @Expose
    @SerializedName("full_name")
    private String full_name;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * The Java name differs from the JSON key, and Gson matches on message_count, so renaming the
     * field is harmless but changing the annotation string breaks the mapping.
     */
    @Expose
    @SerializedName("message_count")
    private int messageCount;

    public int getAccess_status() {
        return access_status;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object; it is
     * null when the key was missing or null in the JSON.
     */
    public List<Obj_Answers> getAnswer() {
        return answer;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public List<Obj_Answers> getAnswers() {
        return answers;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when the JSON had no detail key.
     */
    public detail getDetail() {
        return detail;
    }

    public int getDisLikes_count() {
        return disLikes_count;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getImage() {
        return image;
    }

    public int getIs_open() {
        return is_open;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getSeen_count() {
        return seen_count;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_message() {
        return status_message;
    }

    public String getSummary() {
        return summary;
    }

    public List<Obj_Carets> getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public garvidor.companyapp.training.BaseModel.Obj_User getUser() {
        return user;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Reads the top-level vote_status, not the one inside getDetail().
     */
    public int getVote_status() {
        return vote_status;
    }

    public void setAccess_status(int access_status) {
        this.access_status = access_status;
    }

    public void setAnswer(List<Obj_Answers> answer) {
        this.answer = answer;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public void setAnswers(List<Obj_Answers> answers) {
        this.answers = answers;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces the whole nested object, so both of its values come from the supplied instance.
     */
    public void setDetail(detail detail) {
        this.detail = detail;
    }

    /**
     * Counts such as this one are returned as stored, and their setters accept any int, including
     * negatives, without checking.
     */
    public void setDisLikes_count(int disLikes_count) {
        this.disLikes_count = disLikes_count;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setSeen_count(int seen_count) {
        this.seen_count = seen_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(List<Obj_Carets> tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(garvidor.companyapp.training.BaseModel.Obj_User user) {
        this.user = user;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    /**
     * This is a non-static inner class, so code creating one directly needs an enclosing instance,
     * as in message.new detail(); both of its int fields default to 0 when their keys are absent.
     */
    public class detail {
        @Expose
        @SerializedName("vote_status")
        private int vote_status;
        @Expose
        @SerializedName("comment_status")
        private int comment_status;

        public int getComment_status() {
            return comment_status;
        }

        public int getVote_status() {
            return vote_status;
        }

        public void setComment_status(int comment_status) {
            this.comment_status = comment_status;
        }

        public void setVote_status(int vote_status) {
            this.vote_status = vote_status;
        }
    }


}
