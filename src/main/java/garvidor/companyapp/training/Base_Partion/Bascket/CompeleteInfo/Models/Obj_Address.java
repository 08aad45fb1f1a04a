/*
 * Gson model of one saved address. The JSON keys uuid, address, postal_code, city_id and
 * province_id fill the annotated fields, which are read only through getters. The extra checked
 * flag is the one value the app can change.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Address {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    /**
     * Both ids are ints, so they stay 0 when the reply lacks the key.
     */
    @SerializedName("city_id")
    @Expose
    private int cityId;
    @SerializedName("province_id")
    @Expose
    private int provinceId;

    private boolean checked;

    public String getAddress() {
        return address;
    }

    public int getCityId() {
        return cityId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
