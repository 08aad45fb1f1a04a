package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// One home section's place: type names the section (slider, special_offer, ad, banner, button, category,
// training, free_file, hashtag, story, teacher, blog, shop), sort its position, status 0 hides it
public class Obj_SortConfigs {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("sort")
    @Expose
    private int sort;
    @SerializedName("status")
    @Expose
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
