/*
 * Gson model of one answer in a discussion: author, text, optional file, review status and vote
 * state. Its answer field holds more Obj_Answers, so replies form a tree that Gson reads
 * recursively to any depth. Setters exist only for the vote fields and parentPosition, so a like
 * or dislike result can be written into the object in place without a reload.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;

public class Obj_Answers {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("full_name")
    private String full_name;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("status_message")
    private String status_message;
    @Expose
    @SerializedName("file")
    private Obj_File file;
    @Expose
    @SerializedName("vote_status")
    private int vote_status;
    /**
     * The JSON key uses a capital L; the annotation, not the field name, is what must match the
     * server.
     */
    @Expose
    @SerializedName("disLikes_count")
    private int disLikes_count;
    @Expose
    @SerializedName("likes_count")
    private int likes_count;
    @Expose
    @SerializedName("answer")
    private List<Obj_Answers> answer;

    /**
     * Carries no Gson annotations, and setParentPosition is its only writer in this class.
     */
    private int parentPosition;

    public List<Obj_Answers> getAnswer() {
        return answer;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getDisLikes_count() {
        return disLikes_count;
    }

    public Obj_File getFile() {
        return file;
    }

    public String getFull_name() {
        return full_name;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_message() {
        return status_message;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setDisLikes_count(int disLikes_count) {
        this.disLikes_count = disLikes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }
}
