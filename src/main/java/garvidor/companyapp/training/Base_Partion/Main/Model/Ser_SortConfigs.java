/*
 * Models a response holding settings, the sort_config list and static_uuids. Gson fills each field
 * from the key of the same name, and each field has a getter and a setter.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_SortConfigs {
    @Expose
    @SerializedName("settings")
    private Obj_Settings settings;
    /**
     * The list and static_uuids both start null and stay null when their key is absent from the
     * payload.
     */
    @Expose
    @SerializedName("sort_config")
    private List<Obj_SortConfigs> sort_config = null;
    @Expose
    @SerializedName("static_uuids")
    private Obj_Static_Uuids static_uuids = null;

    public Obj_Settings getSettings() {
        return settings;
    }

    public List<Obj_SortConfigs> getSort_config() {
        return sort_config;
    }

    public Obj_Static_Uuids getStatic_uuids() {
        return static_uuids;
    }

    public void setSettings(Obj_Settings settings) {
        this.settings = settings;
    }

    public void setSort_config(List<Obj_SortConfigs> sort_config) {
        this.sort_config = sort_config;
    }

    public void setStatic_uuids(Obj_Static_Uuids static_uuids) {
        this.static_uuids = static_uuids;
    }
}
