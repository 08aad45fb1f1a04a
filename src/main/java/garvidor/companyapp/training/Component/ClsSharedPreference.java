/*
 * Keeps the app's login session, server settings, user choices, player state and per-screen flags
 * in one private SharedPreferences file, with a typed getter and setter for each value. Every
 * setter puts its value on the one editor made in the constructor and then calls commit. So the
 * value is in the file before the method returns, and any instance of this class reads it from
 * then on. Getters fall back to a fixed default when a key is missing, mostly an empty string,
 * "0", false or a small number. createLoginSession fills the session group, and logoutUser clears
 * only that group.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import garvidor.companyapp.training.BuildConfig;

// Settings and session store of the app (one private SharedPreferences file)
public class ClsSharedPreference {

    /**
     * Name of the file opened by getSharedPreferences. Every instance opens this same file
     * whatever Context it gets, so changing the name makes every stored value look missing and all
     * getters return their defaults.
     */
    private static final String PREF_NAME = "training_pref";

    // session (user)
    private static final String IS_LOGIN = "is_login";
    /**
     * Each key is written with one value type and must be read with the same one, because
     * SharedPreferences throws ClassCastException on a mismatch. For example, KEY_GENDER is
     * written with putInt, so reading it with getString would throw.
     */
    private static final String KEY_API_TOKEN = "api_token";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_NAME = "name";
    private static final String KEY_FAMILY = "family";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_GENDER = "gender";
    /**
     * The wallet amount is kept as a string, like KEY_WALLET_MIN and KEY_WALLET_MAX below, so
     * turning it into a number is left to the caller.
     */
    private static final String KEY_WALLET = "wallet";

    // server configuration
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_FILE_URL = "file_url";
    private static final String KEY_VERSION_TEXT = "version_text";
    private static final String KEY_RULE_URL = "rule_url";
    private static final String KEY_REY_CHAT_URL = "rey_chat_url";
    private static final String KEY_BASE_URL_DICTIONARY = "base_url_dictionary";
    private static final String KEY_SHOW_THEME_CONFIG = "show_theme_config";
    private static final String KEY_CONFIG_SD_STORAGE = "config_sd_storage";
    private static final String KEY_NOT_SHOW_BUY_BAG = "not_show_buy_bag";
    private static final String KEY_PERCENT_ACTIVE = "percent_active";
    private static final String KEY_WALLET_MIN = "wallet_min";
    private static final String KEY_WALLET_MAX = "wallet_max";
    /**
     * The watermark keys hold a colour string and three ints; their getters default to an empty
     * colour, size 14, position 1 and time 0.
     */
    private static final String KEY_WM_COLOR = "wm_color";
    private static final String KEY_WM_SIZE = "wm_size";
    private static final String KEY_WM_POSITION = "wm_position";
    private static final String KEY_WM_TIME = "wm_time";
    private static final String KEY_MAX_SIZE_UPLOAD = "max_size_upload";

    // user settings
    private static final String KEY_THEME_DARK = "theme_dark";
    private static final String KEY_CHECK_CRASH_REPORT = "check_crash_report";
    private static final String KEY_SD_ACCESS = "sd_access";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_AUTO_PLAY = "auto_play";

    // players
    private static final String KEY_PLAY_SPEED = "play_speed";
    private static final String KEY_PLAY_SPEED_X = "play_speed_x";
    private static final String KEY_LAST_SPEED_VIDEO_PLAYER = "last_speed_video_player";
    private static final String KEY_LAST_RESIZE_MODE = "last_resize_mode";
    private static final String KEY_REPEAT_CHECK = "repeat_check";
    private static final String KEY_REPEAT_ALL = "repeat_all";
    private static final String KEY_REPEAT_ONE = "repeat_one";
    private static final String KEY_REPEAT_OFF = "repeat_off";
    private static final String KEY_DRIVING = "driving";
    private static final String KEY_ID_CLASS_CURRENT = "id_class_current";
    private static final String KEY_LINK_VOICE_COMMENT = "link_voice_comment";
    private static final String KEY_LINK_NAME = "link_name";
    private static final String KEY_LINK_FILE = "link_file";

    // screen flags (reload / loaded once)
    private static final String KEY_RELOAD = "reload";
    private static final String KEY_BUY_COURSE = "buy_course";
    private static final String KEY_BUY_TRAIN = "buy_train";
    private static final String KEY_FAV_BLOG = "fav_blog";
    private static final String KEY_FAV_COURSE = "fav_course";
    private static final String KEY_FAV_FILE = "fav_file";
    private static final String KEY_FAV_TRAIN = "fav_train";
    private static final String KEY_FAV_PRODUCT = "fav_product";
    private static final String KEY_FRG_FORUM_FIRST = "frg_forum_first";
    private static final String KEY_FRG_FORUM_SECOND = "frg_forum_second";
    private static final String KEY_FRG_FORUM_THIRD = "frg_forum_third";
    private static final String KEY_FRG_ALLDISCUSS = "frg_alldiscuss";
    private static final String KEY_FRG_MYDISCUSS = "frg_mydiscuss";
    private static final String KEY_FRG_MYPAYMENT = "frg_mypayment";
    private static final String KEY_FRG_PROFILE = "frg_profile";
    private static final String KEY_LIKE_DISLIKE_ALL = "like_dislike_all";
    private static final String KEY_LIKE_DISLIKE_MY = "like_dislike_my";
    private static final String KEY_LIKE_DISLIKE_SEARCH = "like_dislike_search";
    private static final String KEY_LIKE_DISLIKE_SECOND = "like_dislike_second";
    private static final String KEY_LIKE_DISLIKE_THIRD = "like_dislike_third";
    private static final String KEY_STATUS_COMMENTS = "status_comments";
    private static final String KEY_STATUS_FENTE_TRO = "status_fente_tro";
    private static final String KEY_STATUS_PDF_FILE = "status_pdf_file";
    private static final String KEY_STATUS_VIDEO_FILE = "status_video_file";
    private static final String KEY_STATUS_VOICE_FILE = "status_voice_file";
    private static final String KEY_STATUS_CHANGE_ALL = "status_change_all";
    private static final String KEY_STATUS_HASHTAG_BAHOOSH = "status_hashtag_bahoosh";
    private static final String KEY_STATUS_HASHTAG_CHANNEL = "status_hashtag_channel";
    private static final String KEY_STATUS_HASHTAG_FILE = "status_hashtag_file";
    private static final String KEY_STATUS_TRAIN = "status_train";
    private static final String KEY_ORDER_EXPIRE = "order_expire";
    private static final String KEY_STORY_WATCH = "story_watch";
    private static final String KEY_POINT = "point";

    /**
     * Every getter reads from this directly, so a value committed through any instance of this
     * class is returned by the next get.
     */
    private final SharedPreferences pref;
    /**
     * Made once and reused by every setter. Each setter puts and then commits, and that commit
     * also writes anything else still pending on this editor.
     */
    private final SharedPreferences.Editor editor;

    public ClsSharedPreference(Context context) {
        // MODE_PRIVATE limits the file to this app; the Context is used only here and is not kept
        // as a field.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /////////////////////////////////////////////////////////////////////////////////////// session

    // stored by the activation screen once the code is accepted
    public void createLoginSession(String api_token, String uuid, String phone, String device_uuid) {
        // IS_LOGIN goes out in the same commit as the token and ids, so once this returns,
        // isLoggedIn and the four session getters below see the new values together. Name, family
        // and photo are not part of this write; they come from updateUser and SetPhotoProfile.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_API_TOKEN, api_token);
        editor.putString(KEY_UUID, uuid);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_DEVICE_UUID, device_uuid);
        // commit writes the file on the calling thread before it returns, so a request built right
        // after login can already read the token back through get_api_token.
        editor.commit();
    }

    public boolean isLoggedIn() {
        // False until createLoginSession runs, and false again once logoutUser has removed the
        // key.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String get_api_token() {
        // Returns an empty string, never null, when there is no session, so callers test for
        // emptiness rather than for null.
        return pref.getString(KEY_API_TOKEN, "");
    }

    public String get_uuid() {
        return pref.getString(KEY_UUID, "");
    }

    public String get_phone() {
        return pref.getString(KEY_PHONE, "");
    }

    /**
     * Stored by createLoginSession alongside the phone, and empty again after logoutUser.
     */
    public String get_device_uuid() {
        return pref.getString(KEY_DEVICE_UUID, "");
    }

    public void updateUser(String name, String family) {
        // Name and family are written in one commit; this class has no getter for them, and
        // logoutUser removes both.
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_FAMILY, family);
        editor.commit();
    }

    public void SetPhotoProfile(String photo) {
        // logoutUser removes the photo together with the rest of the session.
        editor.putString(KEY_PHOTO, photo);
        editor.commit();
    }

    public void setgender(int gender) {
        editor.putInt(KEY_GENDER, gender);
        editor.commit();
    }

    public String getwallet() {
        // Returns the text "0" when no wallet is stored, which includes the time after logoutUser.
        return pref.getString(KEY_WALLET, "0");
    }

    public void setWallet(String wallet) {
        editor.putString(KEY_WALLET, wallet);
        editor.commit();
    }

    // clears the session values; the settings stay
    public void logoutUser() {
        // The ten removals wait on the editor and are applied together by the single commit at the
        // end, so readers never see the login flag gone while the token is still there. Server
        // settings, player state and screen flags are not touched and carry over to the next
        // login.
        editor.remove(IS_LOGIN);
        editor.remove(KEY_API_TOKEN);
        editor.remove(KEY_UUID);
        editor.remove(KEY_PHONE);
        editor.remove(KEY_DEVICE_UUID);
        editor.remove(KEY_NAME);
        editor.remove(KEY_FAMILY);
        editor.remove(KEY_PHOTO);
        editor.remove(KEY_GENDER);
        editor.remove(KEY_WALLET);
        editor.commit();
    }

    /////////////////////////////////////////////////////////////////////////////////////// server configuration

    public String getApiUrl() {
        // Returns BuildConfig.BASE_URL_API until setApiUrl stores a value; after setApiUrl("") the
        // empty string is returned instead of that fallback.
        return pref.getString(KEY_API_URL, BuildConfig.BASE_URL_API);
    }

    public void setApiUrl(String api_url) {
        // putString with null removes the key, so setApiUrl(null) makes getApiUrl fall back to
        // BuildConfig.BASE_URL_API again. logoutUser leaves this value in place.
        editor.putString(KEY_API_URL, api_url);
        editor.commit();
    }

    public String getServerUrl() {
        // Unlike getApiUrl, an unset server URL comes back as an empty string, not as a build-time
        // default.
        return pref.getString(KEY_SERVER_URL, "");
    }

    public void setServerUrl(String server_url) {
        editor.putString(KEY_SERVER_URL, server_url);
        editor.commit();
    }

    public String get_file_url() {
        return pref.getString(KEY_FILE_URL, "");
    }

    public void set_file_url(String file_url) {
        editor.putString(KEY_FILE_URL, file_url);
        editor.commit();
    }

    public String getVERSION_TEXT() {
        // Empty string until setVERSION_TEXT runs; like the other server values here, it survives
        // logoutUser.
        return pref.getString(KEY_VERSION_TEXT, "");
    }

    public void setVERSION_TEXT(String version_text) {
        editor.putString(KEY_VERSION_TEXT, version_text);
        editor.commit();
    }

    public String getRuleUrl() {
        return pref.getString(KEY_RULE_URL, "");
    }

    public void setRuleUrl(String rule_url) {
        editor.putString(KEY_RULE_URL, rule_url);
        editor.commit();
    }

    public String get_Rey_Chat_Url() {
        return pref.getString(KEY_REY_CHAT_URL, "");
    }

    public void set_Rey_Chat_Url(String rey_chat_url) {
        editor.putString(KEY_REY_CHAT_URL, rey_chat_url);
        editor.commit();
    }

    public String getBaseUrlDictionary() {
        // Empty string until setBaseUrlDictionary stores an address.
        return pref.getString(KEY_BASE_URL_DICTIONARY, "");
    }

    public void setBaseUrlDictionary(String base_url_dictionary) {
        editor.putString(KEY_BASE_URL_DICTIONARY, base_url_dictionary);
        editor.commit();
    }

    public int getShowThemeConfig() {
        // Returns 0 when never set; the setter stores any int it receives unchanged.
        return pref.getInt(KEY_SHOW_THEME_CONFIG, 0);
    }

    public void setShowThemeConfig(int show_theme_config) {
        editor.putInt(KEY_SHOW_THEME_CONFIG, show_theme_config);
        editor.commit();
    }

    public String getConfigSdStorage() {
        // Kept as a string with "0" as its default, separate from the boolean isSdAccess setting
        // below.
        return pref.getString(KEY_CONFIG_SD_STORAGE, "0");
    }

    public void setConfigSdStorage(String config_sd_storage) {
        editor.putString(KEY_CONFIG_SD_STORAGE, config_sd_storage);
        editor.commit();
    }

    public boolean isNotShowBuyBag() {
        // Defaults to false when the key was never stored.
        return pref.getBoolean(KEY_NOT_SHOW_BUY_BAG, false);
    }

    public void setNotShowBuyBag(boolean not_show_buy_bag) {
        editor.putBoolean(KEY_NOT_SHOW_BUY_BAG, not_show_buy_bag);
        editor.commit();
    }

    public boolean get_Percent_Active() {
        return pref.getBoolean(KEY_PERCENT_ACTIVE, false);
    }

    public void set_Percent_Active(boolean percent_active) {
        editor.putBoolean(KEY_PERCENT_ACTIVE, percent_active);
        editor.commit();
    }

    public String getwalletmin() {
        // The minimum and maximum wallet limits both default to the text "0"; nothing here
        // compares them with each other or with getwallet.
        return pref.getString(KEY_WALLET_MIN, "0");
    }

    public void setwalletmin(String wallet_min) {
        editor.putString(KEY_WALLET_MIN, wallet_min);
        editor.commit();
    }

    public String getwalletMax() {
        return pref.getString(KEY_WALLET_MAX, "0");
    }

    public void setwalletMax(String wallet_max) {
        editor.putString(KEY_WALLET_MAX, wallet_max);
        editor.commit();
    }

    public String get_wm_color() {
        // The colour text defaults to empty, and no parsing or format check happens here.
        return pref.getString(KEY_WM_COLOR, "");
    }

    public void set_wm_color(String wm_color) {
        editor.putString(KEY_WM_COLOR, wm_color);
        editor.commit();
    }

    public int get_wm_size() {
        // Defaults to 14 when no size has been stored.
        return pref.getInt(KEY_WM_SIZE, 14);
    }

    public void set_wm_size(int wm_size) {
        editor.putInt(KEY_WM_SIZE, wm_size);
        editor.commit();
    }

    public int get_wm_position() {
        // Defaults to 1, while get_wm_time below defaults to 0.
        return pref.getInt(KEY_WM_POSITION, 1);
    }

    public void set_wm_position(int wm_position) {
        editor.putInt(KEY_WM_POSITION, wm_position);
        editor.commit();
    }

    public int get_wm_time() {
        return pref.getInt(KEY_WM_TIME, 0);
    }

    public int get_max_size_upload() {
        // Returns 0 when no limit has been stored.
        return pref.getInt(KEY_MAX_SIZE_UPLOAD, 0);
    }

    public void set_max_size_upload(int max_size_upload) {
        editor.putInt(KEY_MAX_SIZE_UPLOAD, max_size_upload);
        editor.commit();
    }

    /////////////////////////////////////////////////////////////////////////////////////// user settings

    public boolean getThemeDark() {
        // Off until setThemeDark(true) is committed.
        return pref.getBoolean(KEY_THEME_DARK, false);
    }

    public void setThemeDark(boolean theme_dark) {
        editor.putBoolean(KEY_THEME_DARK, theme_dark);
        editor.commit();
    }

    public boolean getCheckCrashReport() {
        // One of the two boolean getters here that default to true, the other being get_auto_play,
        // so this reads as on until it is set to false.
        return pref.getBoolean(KEY_CHECK_CRASH_REPORT, true);
    }

    public void setCheckCrashReport(boolean check_crash_report) {
        editor.putBoolean(KEY_CHECK_CRASH_REPORT, check_crash_report);
        editor.commit();
    }

    public boolean isSdAccess() {
        return pref.getBoolean(KEY_SD_ACCESS, false);
    }

    public void setSdAccess(boolean sd_access) {
        editor.putBoolean(KEY_SD_ACCESS, sd_access);
        editor.commit();
    }

    // "Small", "Medium" or "Large"
    public String get_font_size() {
        // Falls back to "Medium". CustomEditText switches on these exact texts, so a value stored
        // as "medium" or any other spelling leaves its text size untouched.
        return pref.getString(KEY_FONT_SIZE, "Medium");
    }

    public void set_font_size(String font_size) {
        editor.putString(KEY_FONT_SIZE, font_size);
        editor.commit();
    }

    public boolean get_auto_play() {
        // Defaults to true, like getCheckCrashReport.
        return pref.getBoolean(KEY_AUTO_PLAY, true);
    }

    public void set_auto_play(boolean auto_play) {
        editor.putBoolean(KEY_AUTO_PLAY, auto_play);
        editor.commit();
    }

    /////////////////////////////////////////////////////////////////////////////////////// players

    public void set_play_speed(boolean play_speed) {
        // KEY_PLAY_SPEED is written as a boolean, so any reader of it must use getBoolean.
        editor.putBoolean(KEY_PLAY_SPEED, play_speed);
        editor.commit();
    }

    public float get_play_speed_x() {
        // Defaults to 1f when nothing is stored; the float comes back exactly as stored, with no
        // range check.
        return pref.getFloat(KEY_PLAY_SPEED_X, 1f);
    }

    public void set_play_speed_x(float play_speed_x) {
        editor.putFloat(KEY_PLAY_SPEED_X, play_speed_x);
        editor.commit();
    }

    public float getLastSpeedVideoPlayer() {
        // Kept under its own key, so it can differ from get_play_speed_x; it also defaults to 1f.
        return pref.getFloat(KEY_LAST_SPEED_VIDEO_PLAYER, 1f);
    }

    public void setLastSpeedVideoPlayer(float speed) {
        editor.putFloat(KEY_LAST_SPEED_VIDEO_PLAYER, speed);
        editor.commit();
    }

    public int getLastResizeMode() {
        // Defaults to 0 when no mode has been stored.
        return pref.getInt(KEY_LAST_RESIZE_MODE, 0);
    }

    public void setLastResizeMode(int resize_mode) {
        editor.putInt(KEY_LAST_RESIZE_MODE, resize_mode);
        editor.commit();
    }

    // 1 = play all, 2 = repeat one, 3 = stop after the file
    public int get_repeat_check() {
        // Defaults to 1 when nothing is stored; the setter stores any other int as is.
        return pref.getInt(KEY_REPEAT_CHECK, 1);
    }

    public void set_repeat_check(int repeat_check) {
        editor.putInt(KEY_REPEAT_CHECK, repeat_check);
        editor.commit();
    }

    public boolean get_repeat_all() {
        // The repeat_all, repeat_one and repeat_off flags are three separate keys, each written on
        // its own. This class does nothing to keep them agreeing with each other or with
        // get_repeat_check.
        return pref.getBoolean(KEY_REPEAT_ALL, false);
    }

    public void set_repeat_all(boolean repeat_all) {
        editor.putBoolean(KEY_REPEAT_ALL, repeat_all);
        editor.commit();
    }

    public boolean get_repeat_one() {
        return pref.getBoolean(KEY_REPEAT_ONE, false);
    }

    public void set_repeat_one(boolean repeat_one) {
        editor.putBoolean(KEY_REPEAT_ONE, repeat_one);
        editor.commit();
    }

    public boolean get_repeat_off() {
        return pref.getBoolean(KEY_REPEAT_OFF, false);
    }

    public void set_repeat_off(boolean repeat_off) {
        editor.putBoolean(KEY_REPEAT_OFF, repeat_off);
        editor.commit();
    }

    public boolean get_driving() {
        return pref.getBoolean(KEY_DRIVING, false);
    }

    public void set_driving(boolean driving) {
        editor.putBoolean(KEY_DRIVING, driving);
        editor.commit();
    }

    public String getIdClassCurrent() {
        // Empty string when no class is stored; logoutUser does not remove it.
        return pref.getString(KEY_ID_CLASS_CURRENT, "");
    }

    public void setIdClassCurrent(String id_class) {
        editor.putString(KEY_ID_CLASS_CURRENT, id_class);
        editor.commit();
    }

    public String getLinkVoiceComment() {
        // Unlike most string getters here, this one defaults to null, so callers must check for
        // null before using the link.
        return pref.getString(KEY_LINK_VOICE_COMMENT, null);
    }

    public void setLinkVoiceComment(String link) {
        editor.putString(KEY_LINK_VOICE_COMMENT, link);
        editor.commit();
    }

    public String getLinkName() {
        // Also defaults to null when no name has been stored.
        return pref.getString(KEY_LINK_NAME, null);
    }

    public void setLinkName(String name) {
        editor.putString(KEY_LINK_NAME, name);
        editor.commit();
    }

    public void setLinkFile(String link) {
        // KEY_LINK_FILE sits beside the voice comment link and name; setting it leaves those two
        // unchanged.
        editor.putString(KEY_LINK_FILE, link);
        editor.commit();
    }

    /////////////////////////////////////////////////////////////////////////////////////// screen flags

    public boolean getReload() {
        // Kept in the file, so a true value survives an app restart until setReload(false) is
        // committed.
        return pref.getBoolean(KEY_RELOAD, false);
    }

    public void setReload(boolean reload) {
        editor.putBoolean(KEY_RELOAD, reload);
        editor.commit();
    }

    public boolean getBuycourse() {
        // Like every flag in this group, defaults to false when never written.
        return pref.getBoolean(KEY_BUY_COURSE, false);
    }

    public void setBuycourse(boolean buy_course) {
        editor.putBoolean(KEY_BUY_COURSE, buy_course);
        editor.commit();
    }

    public void setBuytrain(boolean buy_train) {
        // Written under its own key, separate from KEY_BUY_COURSE.
        editor.putBoolean(KEY_BUY_TRAIN, buy_train);
        editor.commit();
    }

    public boolean getFavBlog() {
        return pref.getBoolean(KEY_FAV_BLOG, false);
    }

    public void setFavBlog(boolean fav_blog) {
        editor.putBoolean(KEY_FAV_BLOG, fav_blog);
        editor.commit();
    }

    public boolean getfav_course() {
        return pref.getBoolean(KEY_FAV_COURSE, false);
    }

    public void setfav_course(boolean fav_course) {
        editor.putBoolean(KEY_FAV_COURSE, fav_course);
        editor.commit();
    }

    public boolean getfav_file() {
        return pref.getBoolean(KEY_FAV_FILE, false);
    }

    public void setfav_file(boolean fav_file) {
        editor.putBoolean(KEY_FAV_FILE, fav_file);
        editor.commit();
    }

    public boolean getfav_train() {
        return pref.getBoolean(KEY_FAV_TRAIN, false);
    }

    public void setfav_train(boolean fav_train) {
        editor.putBoolean(KEY_FAV_TRAIN, fav_train);
        editor.commit();
    }

    public boolean getfav_product() {
        return pref.getBoolean(KEY_FAV_PRODUCT, false);
    }

    public void setfav_product(boolean fav_product) {
        editor.putBoolean(KEY_FAV_PRODUCT, fav_product);
        editor.commit();
    }

    public boolean getFrgForumFirst() {
        // Each forum tab has its own key, so marking one as loaded leaves the other two as they
        // were.
        return pref.getBoolean(KEY_FRG_FORUM_FIRST, false);
    }

    public void setFrgForumFirst(boolean loaded) {
        editor.putBoolean(KEY_FRG_FORUM_FIRST, loaded);
        editor.commit();
    }

    public boolean getFrgForumSecond() {
        return pref.getBoolean(KEY_FRG_FORUM_SECOND, false);
    }

    public void setFrgForumSecond(boolean loaded) {
        editor.putBoolean(KEY_FRG_FORUM_SECOND, loaded);
        editor.commit();
    }

    public boolean getFrgForumThird() {
        return pref.getBoolean(KEY_FRG_FORUM_THIRD, false);
    }

    public void setFrgForumThird(boolean loaded) {
        editor.putBoolean(KEY_FRG_FORUM_THIRD, loaded);
        editor.commit();
    }

    public boolean get_frg_alldiscuss() {
        // logoutUser clears none of the screen flags, so a flag set before logout is still set
        // afterwards.
        return pref.getBoolean(KEY_FRG_ALLDISCUSS, false);
    }

    public void set_frg_alldiscuss(boolean loaded) {
        editor.putBoolean(KEY_FRG_ALLDISCUSS, loaded);
        editor.commit();
    }

    public boolean get_frg_mydiscuss() {
        return pref.getBoolean(KEY_FRG_MYDISCUSS, false);
    }

    public void set_frg_mydiscuss(boolean loaded) {
        editor.putBoolean(KEY_FRG_MYDISCUSS, loaded);
        editor.commit();
    }

    public boolean get_frg_mypayment() {
        return pref.getBoolean(KEY_FRG_MYPAYMENT, false);
    }

    public void set_frg_mypayment(boolean loaded) {
        editor.putBoolean(KEY_FRG_MYPAYMENT, loaded);
        editor.commit();
    }

    public boolean get_frg_profile() {
        return pref.getBoolean(KEY_FRG_PROFILE, false);
    }

    public void set_frg_profile(boolean loaded) {
        editor.putBoolean(KEY_FRG_PROFILE, loaded);
        editor.commit();
    }

    public boolean get_like_dislike_all() {
        // Defaults to false; each like/dislike list has its own key, so setting one leaves the
        // others unchanged.
        return pref.getBoolean(KEY_LIKE_DISLIKE_ALL, false);
    }

    public void Set_like_dislike_all(boolean changed) {
        editor.putBoolean(KEY_LIKE_DISLIKE_ALL, changed);
        editor.commit();
    }

    public boolean get_like_dislike_my() {
        return pref.getBoolean(KEY_LIKE_DISLIKE_MY, false);
    }

    public void Set_like_dislike_my(boolean changed) {
        editor.putBoolean(KEY_LIKE_DISLIKE_MY, changed);
        editor.commit();
    }

    public void Set_like_dislike_search(boolean changed) {
        // KEY_LIKE_DISLIKE_SEARCH is written here as a boolean, like the other like/dislike keys.
        editor.putBoolean(KEY_LIKE_DISLIKE_SEARCH, changed);
        editor.commit();
    }

    public boolean get_like_dislike_second() {
        return pref.getBoolean(KEY_LIKE_DISLIKE_SECOND, false);
    }

    public void Set_like_dislike_second(boolean changed) {
        editor.putBoolean(KEY_LIKE_DISLIKE_SECOND, changed);
        editor.commit();
    }

    public boolean get_like_dislike_third() {
        return pref.getBoolean(KEY_LIKE_DISLIKE_THIRD, false);
    }

    public void Set_like_dislike_third(boolean changed) {
        editor.putBoolean(KEY_LIKE_DISLIKE_THIRD, changed);
        editor.commit();
    }

    public boolean getSetStatusComments() {
        // Reads the same KEY_STATUS_COMMENTS key that SetStatusComments writes.
        return pref.getBoolean(KEY_STATUS_COMMENTS, false);
    }

    public void SetStatusComments(boolean status) {
        editor.putBoolean(KEY_STATUS_COMMENTS, status);
        editor.commit();
    }

    public boolean getStatusFenteTro() {
        return pref.getBoolean(KEY_STATUS_FENTE_TRO, false);
    }

    public void SetStatusFenteTro(boolean status) {
        editor.putBoolean(KEY_STATUS_FENTE_TRO, status);
        editor.commit();
    }

    public boolean getStatusPdfFile() {
        return pref.getBoolean(KEY_STATUS_PDF_FILE, false);
    }

    public void SetStatusPdfFile(boolean status) {
        editor.putBoolean(KEY_STATUS_PDF_FILE, status);
        editor.commit();
    }

    public boolean getStatusVideoFile() {
        return pref.getBoolean(KEY_STATUS_VIDEO_FILE, false);
    }

    public void SetStatusVideoFile(boolean status) {
        editor.putBoolean(KEY_STATUS_VIDEO_FILE, status);
        editor.commit();
    }

    public boolean getStatusVoiceFile() {
        return pref.getBoolean(KEY_STATUS_VOICE_FILE, false);
    }

    public void SetStatusVoiceFile(boolean status) {
        editor.putBoolean(KEY_STATUS_VOICE_FILE, status);
        editor.commit();
    }

    public boolean getStatus_change_all() {
        // Defaults to false when the key is absent.
        return pref.getBoolean(KEY_STATUS_CHANGE_ALL, false);
    }

    public boolean getStatus_hashtag_Bahoosh() {
        return pref.getBoolean(KEY_STATUS_HASHTAG_BAHOOSH, false);
    }

    public void setStatus_hashtag_Bahoosh(boolean status) {
        // Each hashtag list has its own flag, and each defaults to false.
        editor.putBoolean(KEY_STATUS_HASHTAG_BAHOOSH, status);
        editor.commit();
    }

    public boolean getStatus_hashtag_channel() {
        return pref.getBoolean(KEY_STATUS_HASHTAG_CHANNEL, false);
    }

    public void setStatus_hashtag_channel(boolean status) {
        editor.putBoolean(KEY_STATUS_HASHTAG_CHANNEL, status);
        editor.commit();
    }

    public boolean getStatus_hashtag_file() {
        return pref.getBoolean(KEY_STATUS_HASHTAG_FILE, false);
    }

    public void setStatus_hashtag_file(boolean status) {
        editor.putBoolean(KEY_STATUS_HASHTAG_FILE, status);
        editor.commit();
    }

    public boolean getStatus_train() {
        return pref.getBoolean(KEY_STATUS_TRAIN, false);
    }

    public void setStatus_train(boolean status) {
        editor.putBoolean(KEY_STATUS_TRAIN, status);
        editor.commit();
    }

    public boolean is_order_expire() {
        // Defaults to false.
        return pref.getBoolean(KEY_ORDER_EXPIRE, false);
    }

    public void set_order_expire(boolean order_expire) {
        editor.putBoolean(KEY_ORDER_EXPIRE, order_expire);
        editor.commit();
    }

    public void set_Story_watch(boolean story_watch) {
        // Written with putBoolean, so any reader of KEY_STORY_WATCH must use getBoolean.
        editor.putBoolean(KEY_STORY_WATCH, story_watch);
        editor.commit();
    }

    public void set_point(boolean point) {
        // The same holds for KEY_POINT: it is stored as a boolean.
        editor.putBoolean(KEY_POINT, point);
        editor.commit();
    }
}
