package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// Fixed targets of the home screen: the course its course button opens
public class Obj_Static_Uuids {

    @SerializedName("course")
    @Expose
    private String course;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
