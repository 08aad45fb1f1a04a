/*
 * Holds a Gson-mapped server reply with a status flag, a list of address entries and a list of
 * delivery ways, each field bound to its JSON key through @SerializedName.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_delivery_information {
    /**
     * Boxed Boolean, so a reply without "status" leaves it null rather than false, and unboxing it
     * directly would then throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Address objects arrive under the "communications" key; when a key is absent its list stays
     * null, so callers must check before iterating.
     */
    @SerializedName("communications")
    @Expose
    private List<Obj_Address> communications = null;
    @SerializedName("delivery_ways")
    @Expose
    private List<Obj_DeliveryWay> deliveryWays = null;

    public List<Obj_Address> getCommunications() {
        return communications;
    }

    public void setCommunications(List<Obj_Address> communications) {
        this.communications = communications;
    }

    public List<Obj_DeliveryWay> getDeliveryWays() {
        return deliveryWays;
    }

    public void setDeliveryWays(List<Obj_DeliveryWay> deliveryWays) {
        this.deliveryWays = deliveryWays;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
