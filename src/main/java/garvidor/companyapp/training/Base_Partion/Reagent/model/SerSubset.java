/*
 * Gson model of one page of the subsets answer. data holds the users, and meta holds the paging
 * details whose per-page size Frg_Subsets compares with the number of users received.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class SerSubset {
    @SerializedName("data")
    @Expose
    private List<Users> data = null;
    /**
     * Stays null when the answer has no meta key, and Frg_Subsets then treats the page as the last
     * one.
     */
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta = null;

    public List<Users> getData() {
        return data;
    }

    public void setData(List<Users> data) {
        this.data = data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    /**
     * One joined user: the names and image value as the server sent them, each null when its key
     * is absent.
     */
    public class Users {

        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("image")
        @Expose
        private String image;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
