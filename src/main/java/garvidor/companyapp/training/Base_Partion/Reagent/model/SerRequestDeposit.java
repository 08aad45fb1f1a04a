/*
 * Gson fills this from a response with a data array of deposit-request rows and an Obj_Meta block,
 * and each stays null when its key is missing. Each row keeps its amount, account numbers,
 * timestamp, status text and status colour as Strings, exactly as they are sent. getFake builds a
 * separate one-row list without touching data.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class SerRequestDeposit {
    @SerializedName("data")
    @Expose
    private List<Data> data = null;
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta = null;

    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns a new single-row list with fixed values, including status_color as the #RRGGBB
     * string #ff0000 and the amount as the string 10000000. The data field is left as it was.
     */
    public List<Data> getFake() {


        Data data1 = new Data();
        data1.setId(1);
        data1.setAmount("10000000");
        data1.setCreatedAt("1401/01/11 14:21");
        data1.setStatus("رد شد");
        data1.setStatus_color("#ff0000");
        data1.setShaba_number("2131232143214142321");
        data1.setCard_number("23121313221323121");

        List<Data> datas = new ArrayList<>();
        datas.add(data1);

        return datas;
    }

    /**
     * This is an inner class, so new Data() needs an enclosing SerRequestDeposit, which getFake
     * supplies implicitly through this.
     */
    public class Data {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("shaba_number")
        @Expose
        private String shaba_number;
        @SerializedName("card_number")
        @Expose
        private String card_number;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("status_color")
        @Expose
        private String status_color;

        @SerializedName("description")
        @Expose
        private String details;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setId(Integer id) {
            this.id = id;
        }


        public Integer getId() {
            return id;
        }

        public String getStatus_color() {
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }

        public String getShaba_number() {
            return shaba_number;
        }

        public void setShaba_number(String shaba_number) {
            this.shaba_number = shaba_number;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }


    }
}
