/*
 * Maps a JSON response through Gson with a status, a message, a type, expiry data and a list of
 * activation methods, each parsed into the ActivationMethods inner class. Boxed fields stay null
 * when their keys are absent, while showActivationMethods starts at true. ActivationMethods also
 * carries two unannotated flags that client code sets through setters to track per-item state.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Check_Number {


    @Expose
    @SerializedName("activation_methods")
    private List<ActivationMethods> activationMethods;
    @Expose
    @SerializedName("active_duration")
    private String activeDuration;
    /**
     * Integer rather than int, so an absent expire_time leaves null, and unboxing it into an int
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("expire_time")
    private Integer expireTime;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Boxed like expireTime, so test it for null before using it in a condition.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * The initializer runs through the implicit no-arg constructor, so a Gson parse with no
     * show_activation_methods key leaves this true; an explicit JSON null sets it to null.
     */
    @Expose
    @SerializedName("show_activation_methods")
    private Boolean showActivationMethods=true;

    public List<ActivationMethods> getActivationMethods() {
        return activationMethods;
    }

    public String getActiveDuration() {
        return activeDuration;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getShowActivationMethods() {
        return showActivationMethods;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setActivationMethods(List<ActivationMethods> activationMethods) {
        this.activationMethods = activationMethods;
    }

    public void setActiveDuration(String activeDuration) {
        this.activeDuration = activeDuration;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowActivationMethods(Boolean showActivationMethods) {
        this.showActivationMethods = showActivationMethods;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Non-static inner class for one entry of activation_methods; the four annotated strings come
     * from JSON and the two flags are local state.
     */
    public class ActivationMethods  {

        @Expose
        @SerializedName("color")
        private String color;
        @Expose
        @SerializedName("icon")
        private String icon;

        private boolean isLoading;

        private boolean isNotClickable;


        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;

        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isNotClickable() {
            return isNotClickable;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotClickable(boolean notClickable) {
            isNotClickable = notClickable;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
