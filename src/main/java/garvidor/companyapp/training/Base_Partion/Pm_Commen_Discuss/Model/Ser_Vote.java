/*
 * Carries the result of a vote request: a success flag, the vote value, and the updated like and
 * dislike totals, each read by Gson from its own JSON key.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Vote {

    /**
     * A missing status key leaves this false and missing numbers leave 0, so an incomplete reply
     * reads as an unsuccessful vote with zero counts.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("vote")
    private int vote;
    @Expose
    @SerializedName("disLikes_count")
    private int disLikes_count;
    @Expose
    @SerializedName("likes_count")
    private int likes_count;

    public int getDisLikes_count() {
        return disLikes_count;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getVote() {
        return vote;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDisLikes_count(int disLikes_count) {
        this.disLikes_count = disLikes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
