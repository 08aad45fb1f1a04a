/*
 * Wraps a JSON reply whose payload sits under the "data" key, from which Gson builds the nested
 * data object with api_token, message, status and uuid. Callers read the payload through
 * getData(), which returns null when the reply has no "data" key, so check it before calling the
 * nested getters.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_User_Check_Code {


    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * Ser_User_Check_Code, and code that builds one by hand needs an outer instance (outer.new
     * data()).
     */
    public class data {
        @SerializedName("api_token")
        @Expose
        private String api_token;

        public String getApi_token() {
            return api_token;
        }

        public String getMessage() {
            return message;
        }

        public String get_uuid() {
            return uuid;
        }

        public boolean isStatus() {
            return status;
        }

        public void setApi_token(String api_token) {
            this.api_token = api_token;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void set_uuid(String uuid) {
            this.uuid = uuid;
        }

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * A missing "status" key leaves this false, the same as an explicit false.
         */
        @SerializedName("status")
        @Expose
        private boolean status;

        @SerializedName("uuid")
        @Expose
        private String uuid;

    }

    @SerializedName("data")
    @Expose
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }
}
