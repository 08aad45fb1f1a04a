/*
 * Gson fills this from a response with an Obj_Meta block and a data list of IncomeDetail rows, and
 * each stays null when its key is missing from the JSON.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class SerSubsetPayments {
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta = null;
    @SerializedName("data")
    @Expose
    private List<IncomeDetail> data = null;

    public List<IncomeDetail> getData() {
        return data;
    }

    public void setData(List<IncomeDetail> data) {
        this.data = data;
    }

    /**
     * Builds a new one-item IncomeDetail list with the same fixed values as SerReagent.getFake. It
     * ignores both data and meta.
     */
    public List<IncomeDetail> getFake() {
        IncomeDetail incomeDetail = new IncomeDetail();
        incomeDetail.setId(1);
        incomeDetail.setAmount(10000000);
        incomeDetail.setCreatedAt("14:21\n1401/01/11");
        incomeDetail.setUserName("کاربر نمونه");
        incomeDetail.setUserSalesShare(140000);
        incomeDetail.setProductName("کسب ثروت");

        List<IncomeDetail> incomeDetails = new ArrayList<>();
        incomeDetails.add(incomeDetail);
        return incomeDetails;
    }

    /**
     * meta has no setter, so only deserialization fills it.
     */
    public Obj_Meta getMeta() {
        return meta;
    }




}
