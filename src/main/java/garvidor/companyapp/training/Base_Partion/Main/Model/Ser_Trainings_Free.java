/*
 * Models a Gson-parsed response that lists Obj_File_Free items from its data array together with a
 * meta object.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Trainings_Free {

    /**
     * The getter returns this same list, so a caller that changes it also changes the wrapper's
     * contents.
     */
    @Expose
    @SerializedName("data")
    private List<Obj_File_Free> data;
    @Expose
    @SerializedName("meta")
    private Obj_Meta meta;
    public List<Obj_File_Free> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_File_Free> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
