/*
 * Models one group of push-notification topics parsed by Gson: a title plus a list of obj_data
 * entries, each with a uuid, a text, a numeric type and a numeric status. status is the only value
 * with a setter, so an entry's state can be changed in place while the rest stays as the server
 * sent it.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Obj_Push {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("data")
    private List<obj_data> data;

    public List<obj_data> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing Obj_Push instance.
     */
    public class obj_data {
        @Expose
        @SerializedName("uuid")
        private String uuid;
        @Expose
        @SerializedName("text")
        private String text;
        @Expose
        @SerializedName("type")
        private int type;
        @Expose
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
