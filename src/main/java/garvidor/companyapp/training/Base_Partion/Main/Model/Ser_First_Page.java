/*
 * Models the first-page response decoded by Gson: three counters, a wallet string, settings, a
 * current_time value, and the same sort_config and static_uuids keys that Ser_SortConfigs reads,
 * so either class can read those parts of a payload. Only getters exist for sort_config and
 * static_uuids, so code that does not use reflection cannot replace them after decoding.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_First_Page {

    /**
     * The counters are primitive int, so a missing key leaves 0, and callers cannot tell an absent
     * count from a real zero.
     */
    @SerializedName("channel_count")
    @Expose
    private int channel_count;
    @SerializedName("forum_count")
    @Expose
    private int forum_count;
    @SerializedName("message_count")
    @Expose
    private int message_count;
    @SerializedName("wallet")
    @Expose
    private String wallet;
    @SerializedName("settings")
    @Expose
    private Obj_Settings settings;
    /**
     * current_time is a long, so a value beyond the int range still decodes. A missing key leaves
     * 0.
     */
    @Expose
    @SerializedName("current_time")
    private long current_time;
    // the order and switches of the home sections, as Ser_SortConfigs carries them
    @SerializedName("sort_config")
    @Expose
    private List<Obj_SortConfigs> sort_config = null;
    @SerializedName("static_uuids")
    @Expose
    private Obj_Static_Uuids static_uuids = null;

    public List<Obj_SortConfigs> getSort_config() {
        return sort_config;
    }

    public Obj_Static_Uuids getStatic_uuids() {
        return static_uuids;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public int getForum_count() {
        return forum_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public Obj_Settings getSettings() {
        return settings;
    }

    public String getWallet() {
        return wallet;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setForum_count(int forum_count) {
        this.forum_count = forum_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setSettings(Obj_Settings settings) {
        this.settings = settings;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
