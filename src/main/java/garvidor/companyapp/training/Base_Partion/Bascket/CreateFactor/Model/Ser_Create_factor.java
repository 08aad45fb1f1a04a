package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Obj_DatumOrderList;

// The invoice: the order to pay (factor number, basket rows, totals), as in Single_Order's Obj_OrderSingle.
public class Ser_Create_factor {

    /**
     * Stays null when the reply has no "data" key, so read the order only after a null check.
     */
    @Expose
    @SerializedName("data")
    private Obj_DatumOrderList data;

    public Obj_DatumOrderList getData() {
        return data;
    }

    public void setData(Obj_DatumOrderList data) {
        this.data = data;
    }
}
