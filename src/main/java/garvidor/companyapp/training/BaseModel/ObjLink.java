/*
 * Holds a link description that Gson reads from JSON, binding each field to the key named in its
 * SerializedName, with plain getters and setters over those fields.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjLink {
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    /**
     * Starts as an empty string, so it stays non-null when the object is built with its implicit
     * no-argument constructor and the JSON omits "target". An explicit JSON null still overwrites
     * it.
     */
    @SerializedName("target")
    @Expose
    private String target = "";

    @SerializedName("action_type")
    @Expose
    private int actionType;

    @SerializedName("action_value")
    @Expose
    private String actionValue;

    public int getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTarget() {
        return target;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
