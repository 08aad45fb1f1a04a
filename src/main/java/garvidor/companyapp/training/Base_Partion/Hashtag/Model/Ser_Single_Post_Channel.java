/*
 * Maps a JSON object whose "data" key holds a single Obj_Message.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

public class Ser_Single_Post_Channel {

    @Expose
    @SerializedName("data")
    private Obj_Message data;

    public Obj_Message getData() {
        return data;
    }

    public void setData(Obj_Message data) {
        this.data = data;
    }
}
