/*
 * Gson model for a single-order response: a status flag plus one order record that reuses the
 * order-list datum type. Both fields are marked @Expose, so they stay in when Gson skips unexposed
 * fields. The boxed status is null if the JSON lacks it.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Obj_DatumOrderList;

public class Obj_OrderSingle {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private Obj_DatumOrderList data;

    public Obj_DatumOrderList getData() {
        return data;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setData(Obj_DatumOrderList data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
