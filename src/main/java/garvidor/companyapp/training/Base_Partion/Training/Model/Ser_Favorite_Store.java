/*
 * Maps a JSON reply with bookmark, message and status keys onto plain fields via Gson.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Favorite_Store {


    /**
     * These fields are primitive, so a key absent from the JSON leaves bookmark at 0 and status at
     * false. A missing status therefore reads the same as a false one.
     */
    @SerializedName("bookmark")
    @Expose
    private int bookmark;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    public int getBookmark() {
        return bookmark;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
