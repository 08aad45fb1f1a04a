/*
 * Gson-mapped response that pairs the "data" JSON array of wallet history entries with the "meta"
 * object; callers read both through getters after parsing.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_History_Wallet {
    @SerializedName("data")
    @Expose
    private List<Obj_History_Wallet> data = null;
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;

    public List<Obj_History_Wallet> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    public void setData(List<Obj_History_Wallet> data) {
        this.data = data;
    }

    public void setMeta(Obj_Meta meta) {
        this.meta = meta;
    }
}
