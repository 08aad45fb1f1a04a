/*
 * Holds the server's answer for the subscription screen as Gson reads it: the plans in data, plus
 * subscription_status and the message and description texts shown around them. The setters let the
 * object also be built or changed outside parsing.
 */
package garvidor.companyapp.training.Base_Partion.Shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SerSharedTrain {

    /**
     * null when the JSON has no data key; AdapterSharedTrain.setData reads the list's size, so it
     * needs a non-null list.
     */
    @Expose
    @SerializedName("data")
    private List<ObjSharedTrain> data;
    @Expose
    @SerializedName("subscription_message")
    private String subscription_message;
    /**
     * A primitive boolean, so a missing subscription_status key reads as false.
     */
    @Expose
    @SerializedName("subscription_status")
    private boolean subscription_status;
    @Expose
    @SerializedName("subscription_description")
    private String subscription_description;
    @Expose
    @SerializedName("subscription_description_bottom")
    private String subscription_description_bottom;

    public List<ObjSharedTrain> getData() {
        return data;
    }

    public String getSubscription_message() {
        return subscription_message;
    }

    public boolean isSubscription_status() {
        return subscription_status;
    }

    public String getSubscription_description() {
        return subscription_description;
    }

    public String getSubscription_description_bottom() {
        return subscription_description_bottom;
    }

    public void setData(List<ObjSharedTrain> data) {
        this.data = data;
    }

    public void setSubscription_message(String subscription_message) {
        this.subscription_message = subscription_message;
    }

    public void setSubscription_status(boolean subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setSubscription_description(String subscription_description) {
        this.subscription_description = subscription_description;
    }

    public void setSubscription_description_bottom(String subscription_description_bottom) {
        this.subscription_description_bottom = subscription_description_bottom;
    }
}
