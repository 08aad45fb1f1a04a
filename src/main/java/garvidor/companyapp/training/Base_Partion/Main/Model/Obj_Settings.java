/*
 * Gson model for a settings response. It has a nested general block plus top-level strings for
 * about text, privacy, version, app, file and server URLs. Gson fills every field from the key
 * named in its SerializedName. A key missing from the JSON leaves a String field null and an int
 * field 0, so callers cannot tell an absent int from a sent 0. The general block repeats several
 * top-level keys (about_us, privacy, file_url, server_url, new_app_url) as separate fields. Gson
 * fills each copy on its own, and nothing here keeps the two in step.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Settings {

    /**
     * Null when the response has no "general" object; check it before reading any value through
     * getGeneral.
     */
    @SerializedName("general")
    @Expose
    private Obj_general general;
    /**
     * Holds the top-level "about_us" only. Obj_general has its own about_us, read from the
     * "about_us" key inside the general object.
     */
    @SerializedName("about_us")
    @Expose
    private String about_us;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    /**
     * version_app and version_text are top-level strings. The Android-specific version values live
     * in Obj_general as version_android and version_text_android.
     */
    @SerializedName("version_app")
    @Expose
    private String version_app;
    @SerializedName("version_text")
    @Expose
    private String version_text;
    @SerializedName("new_app_url")
    @Expose
    private String new_app_url;
    /**
     * Distinct from Obj_general's file_url. Setting one leaves the other unchanged.
     */
    @SerializedName("file_url")
    @Expose
    private String file_url;
    @SerializedName("server_url")
    @Expose
    private String server_url;

    /**
     * The getters return the stored reference as is, so each may return null for a key the
     * response lacked.
     */
    public String getAbout_us() {
        return about_us;
    }

    public String getFile_url() {
        return file_url;
    }

    public Obj_general getGeneral() {
        return general;
    }

    public String getNew_app_url() {
        return new_app_url;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getServer_url() {
        return server_url;
    }

    public String getVersion_app() {
        return version_app;
    }

    public String getVersion_text() {
        return version_text;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setGeneral(Obj_general general) {
        this.general = general;
    }

    public void setNew_app_url(String new_app_url) {
        this.new_app_url = new_app_url;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public void setVersion_app(String version_app) {
        this.version_app = version_app;
    }

    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    /**
     * A non-static inner class, so creating one outside Gson needs an enclosing Obj_Settings
     * instance, as in settings.new Obj_general().
     */
    public class Obj_general {
        /**
         * The int status fields are stored as raw numbers. This class gives no meaning to any
         * value, so comparisons are left to the callers.
         */
        @SerializedName("update_status_android")
        @Expose
        private int update_status_android;
        @SerializedName("version_text_android")
        @Expose
        private String version_text_android;
        @SerializedName("version_android")
        @Expose
        private String version_android;
        @SerializedName("update_msg")
        @Expose
        private String update_msg;

        /**
         * Read back through isStatus_dont_show_buy_bag, which returns this int rather than a
         * boolean.
         */
        @SerializedName("status_dont_show_buy_bag")
        @Expose
        private int status_dont_show_buy_bag;

        @SerializedName("privacy_status")
        @Expose
        private int privacy_status;
        @SerializedName("show_theme_config")
        @Expose
        private int show_theme_config;
        @SerializedName("file_url")
        @Expose
        private String file_url;
        @SerializedName("server_url")
        @Expose
        private String server_url;
        @SerializedName("config_sd_storage")
        @Expose
        private String config_sd_storage;
        @SerializedName("rules_url")
        @Expose
        private String rules_url;
        @SerializedName("new_app_url")
        @Expose
        private String new_app_url;
        /**
         * Kept as a String beside version_android; no parsing or comparison between versions
         * happens here.
         */
        @SerializedName("optional_version_android")
        @Expose
        private String optional_version_android;
        @SerializedName("privacy")
        @Expose
        private String privacy;
        @SerializedName("about_us")
        @Expose
        private String about_us;
        @SerializedName("raychat_link")
        @Expose
        private String raychat_link;
        @SerializedName("limited_device")
        @Expose
        private String limited_device;
        /**
         * watermark_size and watermark_position are ints, while watermark_color is a String, so
         * converting the color into a usable value is left to callers.
         */
        @SerializedName("watermark_size")
        @Expose
        private int watermark_size;
        @SerializedName("watermark_color")
        @Expose
        private String watermark_color;
        @SerializedName("watermark_position")
        @Expose
        private int watermark_position;
        @SerializedName("base_url_dictionary")
        @Expose
        private String base_url_dictionary;
        /**
         * Wallet minimum and maximum arrive as Strings, so a caller must parse them before any
         * numeric check, and a null or non-numeric value fails at that parse, not here.
         */
        @SerializedName("walletChargeMinimum")
        @Expose
        private String walletChargeMinimum;
        @SerializedName("walletChargeMaximum")
        @Expose
        private String walletChargeMaximum;
        @SerializedName("chargeWalletReagentCode")
        @Expose
        private String chargeWalletReagentCode;
        /**
         * Also an int that defaults to 0 when the key is absent.
         */
        @SerializedName("statusForceLogin")
        @Expose
        private int statusForceLogin;

        public String getAbout_us() {
            return about_us;
        }

        /**
         * The getter name differs from the field; it returns base_url_dictionary, which is filled
         * from the "base_url_dictionary" key.
         */
        public String getBaseUrlDictionary() {
            return base_url_dictionary;
        }

        public String getChargeWalletReagentCode() {
            return chargeWalletReagentCode;
        }

        public String getConfig_sd_storage() {
            return config_sd_storage;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getLimited_device() {
            return limited_device;
        }

        public String getNew_app_url() {
            return new_app_url;
        }

        public String getOptional_version_android() {
            return optional_version_android;
        }

        public String getPrivacy() {
            return privacy;
        }

        public int getPrivacy_status() {
            return privacy_status;
        }

        public String getRaychat_link() {
            return raychat_link;
        }

        public String getRules_url() {
            return rules_url;
        }

        public String getServer_url() {
            return server_url;
        }

        public int getShow_theme_config() {
            return show_theme_config;
        }

        public int getStatusForceLogin() {
            return statusForceLogin;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public int getUpdate_status_android() {
            return update_status_android;
        }

        public String getVersion_android() {
            return version_android;
        }

        public String getVersion_text_android() {
            return version_text_android;
        }

        public String getWalletChargeMaximum() {
            return walletChargeMaximum;
        }

        public String getWalletChargeMinimum() {
            return walletChargeMinimum;
        }

        public String getWatermark_color() {
            return watermark_color;
        }

        public int getWatermark_position() {
            return watermark_position;
        }

        public int getWatermark_size() {
            return watermark_size;
        }

        /**
         * Despite the "is" prefix this returns the raw int. A caller wanting a flag must compare
         * it to a value itself.
         */
        public int isStatus_dont_show_buy_bag() {
            return status_dont_show_buy_bag;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public void setBaseUrlDictionary(String base_url_dictionary) {
            this.base_url_dictionary = base_url_dictionary;
        }

        public void setChargeWalletReagentCode(String chargeWalletReagentCode) {
            this.chargeWalletReagentCode = chargeWalletReagentCode;
        }

        public void setConfig_sd_storage(String config_sd_storage) {
            this.config_sd_storage = config_sd_storage;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setLimited_device(String limited_device) {
            this.limited_device = limited_device;
        }

        public void setNew_app_url(String new_app_url) {
            this.new_app_url = new_app_url;
        }

        public void setOptional_version_android(String optional_version_android) {
            this.optional_version_android = optional_version_android;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setPrivacy_status(int privacy_status) {
            this.privacy_status = privacy_status;
        }

        public void setRaychat_link(String raychat_link) {
            this.raychat_link = raychat_link;
        }

        public void setRules_url(String rules_url) {
            this.rules_url = rules_url;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public void setShow_theme_config(int show_theme_config) {
            this.show_theme_config = show_theme_config;
        }

        public void setStatusForceLogin(int statusForceLogin) {
            this.statusForceLogin = statusForceLogin;
        }

        /**
         * Pairs with isStatus_dont_show_buy_bag, which reads the same field back.
         */
        public void setStatus_dont_show_buy_bag(int status_dont_show_buy_bag) {
            this.status_dont_show_buy_bag = status_dont_show_buy_bag;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public void setUpdate_status_android(int update_status_android) {
            this.update_status_android = update_status_android;
        }

        public void setVersion_android(String version_android) {
            this.version_android = version_android;
        }

        public void setVersion_text_android(String version_text_android) {
            this.version_text_android = version_text_android;
        }

        public void setWalletChargeMaximum(String walletChargeMaximum) {
            this.walletChargeMaximum = walletChargeMaximum;
        }

        public void setWalletChargeMinimum(String walletChargeMinimum) {
            this.walletChargeMinimum = walletChargeMinimum;
        }

        /**
         * Stores the color text unchanged; no format is checked when it is set.
         */
        public void setWatermark_color(String watermark_color) {
            this.watermark_color = watermark_color;
        }

        public void setWatermark_position(int watermark_position) {
            this.watermark_position = watermark_position;
        }

        public void setWatermark_size(int watermark_size) {
            this.watermark_size = watermark_size;
        }
    }

}
