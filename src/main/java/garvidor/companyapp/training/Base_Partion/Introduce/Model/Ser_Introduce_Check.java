/*
 * Gson model of the phone check reply: a "status" flag and a "name" string. A missing key leaves
 * false or null.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Introduce_Check {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("name")
    private String name;

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }
}
