/*
 * Holds a Gson-parsed response whose about-us key maps to a single Obj_AboutUs object, read and
 * replaced through the accessor pair.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_AboutUs {
    @Expose
    @SerializedName("about-us")
    private Obj_AboutUs objAboutUs;

    public Obj_AboutUs getAboutUs() {
        return objAboutUs;
    }

    public void setAboutUs(Obj_AboutUs objAboutUs) {
        this.objAboutUs = objAboutUs;
    }
}
