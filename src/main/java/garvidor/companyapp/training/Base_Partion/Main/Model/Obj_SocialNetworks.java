/*
 * Read-only Gson model of social network links, one string per network, each taken from a
 * lower-case JSON key and returned unchanged by its getter. There are no setters, so values change
 * only by parsing again, and a key missing from the response leaves its field null.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_SocialNetworks {

    @SerializedName("telegram")
    @Expose
    private String telegram;
    @SerializedName("telegram_channel")
    @Expose
    private String telegramChannel;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("youtube")
    @Expose
    private String youtube;
    @SerializedName("aparat")
    @Expose
    private String aparat;
    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("facebook")
    @Expose
    private String facebook;

    public String getTelegram() {
        return telegram;
    }

    public String getTelegramChannel() {
        return telegramChannel;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getAparat() {
        return aparat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getWebsite() {
        return website;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getFacebook() {
        return facebook;
    }

}
