/*
 * Gson model of a list response's meta object, keeping only its per_page value.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Meta {

    @Expose
    @SerializedName("per_page")
    private int perPage;

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
