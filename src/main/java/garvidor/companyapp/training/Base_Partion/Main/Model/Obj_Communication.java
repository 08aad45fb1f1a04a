/*
 * Read-only Gson model of contact details: phone, email and the about text. The JSON key about_us
 * is mapped onto aboutUs by @SerializedName, since the two names differ.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Communication {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("about_us")
    @Expose
    private String aboutUs;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAboutUs() {
        return aboutUs;
    }

}
