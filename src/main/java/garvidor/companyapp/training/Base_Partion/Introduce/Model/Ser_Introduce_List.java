/*
 * Gson model of the introduced-people list. An "access" flag comes alongside a "data" list, and
 * each item wraps a "user" with first name, last name and mobile. Both item classes are inner
 * rather than static nested classes, so Java code that builds one needs an enclosing
 * Ser_Introduce_List.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Introduce_List {

    @Expose
    @SerializedName("access")
    private boolean access;
    @Expose
    @SerializedName("data")
    private List<obj_introduce_list> data;

    /**
     * Boolean getter named get rather than is; Gson reads the field itself, so the name does not
     * affect parsing.
     */
    public boolean getAccess() {
        return access;
    }

    public List<obj_introduce_list> getData() {
        return data;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public void setData(List<obj_introduce_list> data) {
        this.data = data;
    }

    /**
     * Item of the data list; the person's details are one level down under "user".
     */
    public class obj_introduce_list {

        @Expose
        @SerializedName("user")
        private obj_user user;

        public obj_user getUser() {
            return user;
        }

        public void setUser(obj_user user) {
            this.user = user;
        }
    }

    /**
     * The person behind an item; any missing key leaves its field null.
     */
    public class obj_user {

        @Expose
        @SerializedName("firstName")
        private String firstName;
        @Expose
        @SerializedName("lastName")
        private String lastName;
        @Expose
        @SerializedName("mobile")
        private String mobile;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
