/*
 * Builds the home page in two stages. onCreate wires the views, the locally built button grid and
 * the drawer, then one home request returns settings, counters and the section sort config. Only
 * after that does each enabled section send its own request. Sections are found by their config
 * type in the sections map and reordered inside sectionsLayout, and a switched-off type is hidden
 * and never requested. Each section callback puts in a fresh adapter, with blank placeholder items
 * while loading. Clicks go through MainClickRouter codes to the static handlers at the end, and
 * the slider timer shares its state with the touch handler.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.welnevo.dictionarymodule.utils.application.AppDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog.Act_FavBlog;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList.Act_List_All_Channel;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FenteTro_Train;
import garvidor.companyapp.training.Base_Partion.FavProduct.Act_FavProduct;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Free_File.Act_FreeFileList;
import garvidor.companyapp.training.Base_Partion.Installment.Act_Installment;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Btn;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Settings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Static_Uuids;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_FreeFile;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Offers;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Ads;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_All_Train;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Blog_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Navigation_Drawer;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Story;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Teachers;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices.Dialog_Device;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Activity.Act_Setting_Push;
import garvidor.companyapp.training.Base_Partion.Special.Special_offerAct;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Story.Activity.Act_Story;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher.Act_MoreTeacher;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Activity.Act_User_Favorite;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseSingleTouchListener;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Offline_Reminder.ServiceCheckDbForPush_custom;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.category.WebinarCategoryActivity;

// The home screen: sections loaded through MainPresenter (slider, special offers, ads, banners, buttons,
// categories, trainings, free files, hashtags, stories, teachers, blogs, shop) in the order of the server's
// sort config, the drawer, the new-version banner, the push token upload and the logout.
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView,
        Adapter_Navigation_Drawer.OnclickListener, Adapter_Story.OnStoryClickListener {

    /**
     * Set by the app component in onCreate, and MainPresenter is built from it on the next line,
     * so injection comes first.
     */
    @Inject
    public RetrofitApiInterface retrofitInterface;

    /**
     * Milliseconds between automatic slides; after the user lifts a finger the first step waits
     * ANIM_VIEWPAGER_DELAY_USER_VIEW (10 s) instead.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Delay before the optional-update banner task is posted.
     */
    private static final long NEW_VERSION_BANNER_TIME = 15000;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private MainPresenter presenter;
    /**
     * Turns a link type such as "profile" or "course", a value and the login flag into the screen
     * to open; the drawer, the clicks and the deep link all go through it.
     */
    private LinkIntentProvider linkIntentProvider;
    private Dialog_Custom Dialog_CustomeInst;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Config entries stored by Splash; initButtons reads entry 22 to decide on the channel button.
     */
    private List<Obj_Configs> configs;
    private Obj_Static_Uuids staticUuids;
    /**
     * Deep link taken from the launching intent's "type_link" and "value_link" extras; opened once
     * after the first home response, then typeLink is set to null.
     */
    private String typeLink, valueLink;
    /**
     * Filled only when checkNewVersion finds a newer build; openNewVersion passes them on and
     * would pass null before that.
     */
    private String linkApp, versionApp;
    /**
     * Server time from the home response, handed to the story adapter; it is set before
     * loadSections asks for stories.
     */
    private long currentTime;
    /**
     * Counters from the home response, shown on the message badge and the drawer sub-items; all 0
     * until the first response.
     */
    private int messageCount, forumCount, channelCount;

    // widgets
    public DrawerLayout drawerLayout;
    public View newVersionLayout;
    public TextView newVersionText;
    public RelativeLayout noWifiLayout, retryLayout, loadingLayout;
    public View mainLayout;
    public LinearLayout sectionsLayout;
    public TextView messageBadge, userNameText, walletText;
    public ImageView profileImage;
    public RecyclerView navigationList;

    public View sliderSection, specialOfferSection, adSection, bannerSection, buttonSection, categorySection,
            trainingSection, freeFileSection, hashtagSection, storySection, teacherSection, blogSection, shopSection;
    public ViewPager sliderPager, specialOfferPager, freeFilePager;
    public CircleIndicator sliderIndicator;
    public RecyclerView adList, buttonList, categoryList, trainingList, hashtagList, storyList, teacherList,
            blogList, shopList;
    public ImageView firstBannerImage, secondBannerImage;

    // adapters
    private AdapterPager_Slider sliderAdapter;
    private AdapterPager_Offers specialOfferAdapter;
    private AdapterPager_FreeFile freeFileAdapter;
    private Adapter_Ads adsAdapter;
    private Adapter_Btn_Main buttonAdapter;
    private Adapter_Category categoryAdapter;
    private Adapter_All_Train trainingAdapter;
    private Adapter_Carets hashtagAdapter;
    private Adapter_Story storyAdapter;
    private Adapter_Teachers teacherAdapter;
    private Adapter_Blog_Main blogAdapter;
    private Adapter_Shop shopAdapter;
    private Adapter_Navigation_Drawer navigationAdapter;

    // slider auto play
    private Handler handler_slider;
    private Runnable animateViewPager;
    /**
     * Set while the user drags the slider; onNextSlide stops re-posting itself while it is true.
     */
    private boolean stopSliding = false;

    // sections by their sort-config type; the switched-off ones
    private final Map<String, View> sections = new HashMap<>();
    /**
     * Refilled by sortSections on every non-empty config; a type listed here gets no request and
     * stays hidden even if data arrives.
     */
    private final List<String> disabledSections = new ArrayList<>();

    // a home section with its place in the page
    public static class SortViewData {
        public final View view;
        public final int sort;

        public SortViewData(View view, int sort) {
            this.view = view;
            this.sort = sort;
        }
    }

    /**
     * Integer.compare is needed because sortSections gives unnamed sections keys near
     * Integer.MAX_VALUE, where a subtraction such as (MAX_VALUE - 5) - (-3) would overflow to a
     * negative result.
     */
    public static int compareSortViewData(SortViewData a, SortViewData b) {
        return Integer.compare(a.sort, b.sort);
    }

    // the button grid has two columns; every third button spans the row
    public static boolean isHorizentalView(int position) {
        // Example: positions 0 to 5 give false, false, true, false, false, true, so positions 2
        // and 5 are the spanning ones.
        return position % 3 == 2;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every view inflated by this activity passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before contInst is set; the listeners installed there read fields only when
        // clicked.
        _bindViews();

        contInst = this;
        ((Global) getApplication()).getGitHubComponent().inject_first_page(this);
        sharedPreference = new ClsSharedPreference(contInst);
        presenter = new MainPresenter(retrofitInterface, this, this);
        linkIntentProvider = new LinkIntentProvider(contInst, sharedPreference);
        number_formater_aln = new Number_Formater_Aln();
        // Loaded before initButtons, which indexes into this list.
        configs = Splash.GetConfigs(contInst);

        typeLink = getIntent().getStringExtra("type_link");
        valueLink = getIntent().getStringExtra("value_link");

        // Fills the sections map and list managers before any response can reach sortSections or
        // set an adapter.
        initSections();
        initButtons();
        initDrawer();
        setUserInfo();

        // Guests get neither a push token upload nor the reminder alarm.
        if (sharedPreference.isLoggedIn()) {
            // ActMainClosure receives the token task's result; setPushToken sends
            // Global.refreshedToken, so that field must hold the token by the time it runs.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ActMainClosure(this));
            scheduleReminderCheck();
        }

        // Last, because the home response calls navigationAdapter and the section views, which the
        // steps above prepare.
        init();
    }

    private void _bindViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        newVersionLayout = findViewById(R.id.rl_new_version);
        newVersionText = findViewById(R.id.tv_new_version);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        loadingLayout = findViewById(R.id.rlLoading);
        mainLayout = findViewById(R.id.nsv_main);
        sectionsLayout = findViewById(R.id.ll_sections);
        messageBadge = findViewById(R.id.tv_badge_message);
        userNameText = findViewById(R.id.tv_user_name);
        walletText = findViewById(R.id.tv_wallet);
        profileImage = findViewById(R.id.iv_profile);
        navigationList = findViewById(R.id.rv_navigation);

        sliderSection = findViewById(R.id.section_slider);
        specialOfferSection = findViewById(R.id.section_special_offer);
        adSection = findViewById(R.id.section_ad);
        bannerSection = findViewById(R.id.section_banner);
        buttonSection = findViewById(R.id.section_button);
        categorySection = findViewById(R.id.section_category);
        trainingSection = findViewById(R.id.section_training);
        freeFileSection = findViewById(R.id.section_free_file);
        hashtagSection = findViewById(R.id.section_hashtag);
        storySection = findViewById(R.id.section_story);
        teacherSection = findViewById(R.id.section_teacher);
        blogSection = findViewById(R.id.section_blog);
        shopSection = findViewById(R.id.section_shop);

        sliderPager = findViewById(R.id.vp_slider);
        sliderIndicator = findViewById(R.id.indicator_slider);
        specialOfferPager = findViewById(R.id.vp_special_offer);
        freeFilePager = findViewById(R.id.vp_free_file);
        adList = findViewById(R.id.rv_ad);
        buttonList = findViewById(R.id.rv_button);
        categoryList = findViewById(R.id.rv_category);
        trainingList = findViewById(R.id.rv_training);
        hashtagList = findViewById(R.id.rv_hashtag);
        storyList = findViewById(R.id.rv_story);
        teacherList = findViewById(R.id.rv_teacher);
        blogList = findViewById(R.id.rv_blog);
        shopList = findViewById(R.id.rv_shop);
        firstBannerImage = findViewById(R.id.iv_banner_first);
        secondBannerImage = findViewById(R.id.iv_banner_second);

        // toolbar
        findViewById(R.id.iv_menu).setOnClickListener(new MainClickRouter(this, 16));
        // Each MainClickRouter pairs this activity with an action code that picks one of the
        // static handlers at the end of the class; the code, not the view, decides the action, so
        // tvAll_tryconnection and tvRetry share code 20.
        findViewById(R.id.iv_search).setOnClickListener(new MainClickRouter(this, 15));
        findViewById(R.id.fl_message).setOnClickListener(new MainClickRouter(this, 12));
        findViewById(R.id.iv_chat).setOnClickListener(new MainClickRouter(this, 21));
        // new version banner
        findViewById(R.id.tv_update).setOnClickListener(new MainClickRouter(this, 18));
        // no connection / failure
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new MainClickRouter(this, 20));
        findViewById(R.id.tvRetry).setOnClickListener(new MainClickRouter(this, 20));
        // section "more" links
        findViewById(R.id.tv_more_category).setOnClickListener(new MainClickRouter(this, 17));
        findViewById(R.id.tv_more_training).setOnClickListener(new MainClickRouter(this, 24));
        findViewById(R.id.tv_all_trainings).setOnClickListener(new MainClickRouter(this, 0));
        findViewById(R.id.tv_more_free_file).setOnClickListener(new MainClickRouter(this, 19));
        findViewById(R.id.tv_more_teacher).setOnClickListener(new MainClickRouter(this, 14));
        findViewById(R.id.tv_more_blog).setOnClickListener(new MainClickRouter(this, 23));
        findViewById(R.id.tv_more_shop).setOnClickListener(new MainClickRouter(this, 25));
        // The special-offer link opens its screen directly with a lambda instead of a router code.
        findViewById(R.id.tv_more_special_offer).setOnClickListener(v -> startActivity(new Intent(contInst, Special_offerAct.class)));
        // bottom bar
        findViewById(R.id.tv_bottom_my_trains).setOnClickListener(new MainClickRouter(this, 5));
        findViewById(R.id.tv_bottom_offline).setOnClickListener(new MainClickRouter(this, 4));
        findViewById(R.id.tv_bottom_course).setOnClickListener(new MainClickRouter(this, 7));
        findViewById(R.id.tv_bottom_quiz).setOnClickListener(new MainClickRouter(this, 8));
        findViewById(R.id.tv_bottom_dictionary).setOnClickListener(new MainClickRouter(this, 9));
        // drawer header
        findViewById(R.id.iv_drawer_menu).setOnClickListener(new MainClickRouter(this, 6));
        findViewById(R.id.iv_profile).setOnClickListener(new MainClickRouter(this, 1));
        findViewById(R.id.tv_user_name).setOnClickListener(new MainClickRouter(this, 13));
        findViewById(R.id.tv_wallet).setOnClickListener(new MainClickRouter(this, 2));
        findViewById(R.id.tv_drawer_contact).setOnClickListener(new MainClickRouter(this, 3));
        findViewById(R.id.tv_drawer_settings).setOnClickListener(new MainClickRouter(this, 22));
    }

    //=====================================// start //=====================================//

    // the user's training reminders: ServiceCheckDbForPush_custom looks every quarter of an hour for the due ones
    private void scheduleReminderCheck() {
        Intent intent = new Intent(contInst, ServiceCheckDbForPush_custom.class);
        // Same class, request code 0 and flags give the same PendingIntent each time, and
        // AlarmManager replaces an alarm set with a matching one, so each onCreate re-arms the
        // alarm rather than adding a second.
        PendingIntent pendingIntent = PendingIntent.getService(contInst, 0, intent, Global.getFlag());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // First run right away, then about every fifteen minutes; inexact, and RTC_WAKEUP lets
            // it fire while the device sleeps.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        }
    }

    private void init() {
        // Only with a network is the home request sent; its callbacks drive everything else on the
        // page.
        if (Global.NetworkConnection(contInst)) {
            noWifiLayout.setVisibility(View.GONE);
            // Sends the user's uuid, token, device id and phone with the app's version code and
            // name, two empty strings, 0 and the language "fa".
            presenter.getDataHome(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getDeviceId(contInst), sharedPreference.get_phone(), BuildConfig.VERSION_CODE, "", "",
                    BuildConfig.VERSION_NAME, 0, "fa");
        } else {
            // Offline, the page is hidden and only the no-connection layout shows; its button uses
            // router code 20.
            noWifiLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    private void initSections() {
        sections.put("slider", sliderSection);
        sections.put("special_offer", specialOfferSection);
        sections.put("ad", adSection);
        sections.put("banner", bannerSection);
        sections.put("button", buttonSection);
        sections.put("category", categorySection);
        sections.put("training", trainingSection);
        sections.put("free_file", freeFileSection);
        sections.put("hashtag", hashtagSection);
        sections.put("story", storySection);
        sections.put("teacher", teacherSection);
        sections.put("blog", blogSection);
        sections.put("shop", shopSection);

        // reverseLayout true lays the first item at the right edge, matching the right-to-left
        // page.
        adList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        categoryList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        trainingList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        // Hashtags use a three-column grid from Global's Rtl manager.
        hashtagList.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 3));
        storyList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        teacherList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        blogList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        shopList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, true));
        // Nested scrolling is turned off on all nine lists, buttonList included though its manager
        // comes in initButtons, so each list passes vertical scrolling to the page.
        for (RecyclerView list : new RecyclerView[]{adList, categoryList, trainingList, hashtagList, storyList,
                teacherList, blogList, shopList, buttonList}) {
            list.setNestedScrollingEnabled(false);
        }
    }

    // the main buttons; quiz and dictionary open their modules (Adapter_Btn_Main reads the "type" extra)
    private void initButtons() {
        // Built locally, so the button section has no request in loadSections and never waits on
        // the server.
        List<Obj_Btn> buttons = new ArrayList<>();
        buttons.add(new Obj_Btn(getString(R.string.main_btn_forum), getResources().getDrawable(R.drawable.ic_main_forum),
                new Intent(contInst, Act_Forum.class), true));
        buttons.add(new Obj_Btn(getString(R.string.main_btn_message), getResources().getDrawable(R.drawable.ic_main_message),
                new Intent(contInst, Act_Message.class), true));
        // The quiz and dictionary intents name no activity; they carry only the "type" extra.
        Intent quiz = new Intent();
        quiz.putExtra("type", "quiz");
        buttons.add(new Obj_Btn(getString(R.string.main_btn_quiz), getResources().getDrawable(R.drawable.ic_main_quiz),
                quiz, true));
        Intent dictionary = new Intent();
        dictionary.putExtra("type", "dictionary");
        buttons.add(new Obj_Btn(getString(R.string.main_btn_dictionary), getResources().getDrawable(R.drawable.ic_main_dictionary),
                dictionary, false));
        buttons.add(new Obj_Btn(getString(R.string.main_btn_webinar), getResources().getDrawable(R.drawable.ic_main_webinar),
                new Intent(contInst, WebinarCategoryActivity.class), true));
        // the channels follow the server's channel switch (config entry 22, type 23)
        if (!(configs.size() > 22 && configs.get(22).getType() == 23 && configs.get(22).getStatus() == 0)) {
            // Reached when configs has fewer than 23 entries, or entry 22 is not type 23 with
            // status 0; example: a list of 10 entries still shows the channel button.
            buttons.add(new Obj_Btn(getString(R.string.main_btn_channel), getResources().getDrawable(R.drawable.ic_main_channel),
                    new Intent(contInst, Act_List_All_Channel.class), false));
        }

        buttonAdapter = new Adapter_Btn_Main(contInst);
        // The adapter also gets fresh AppDictionary and AppQuiz objects alongside the buttons.
        buttonAdapter.setData(buttons, new AppDictionary(), new AppQuiz());
        Global.RtlGridLayoutManager layoutManager = new Global.RtlGridLayoutManager(contInst, 2);
        // Two columns; per-position span sizes come from ActMainClosure5.
        layoutManager.setSpanSizeLookup(new ActMainClosure5());
        buttonList.setLayoutManager(layoutManager);
        buttonList.setAdapter(buttonAdapter);
    }

    private void initDrawer() {
        navigationAdapter = new Adapter_Navigation_Drawer(contInst);
        // This activity receives the chosen entry as its title text in OnclickListener.
        navigationAdapter.setListener(this);
        navigationAdapter.setData(drawerItems());
        navigationList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        navigationList.setAdapter(navigationAdapter);
    }

    /**
     * Rebuilt on every call, reading the current counters, wallet and login state; Responce calls
     * it again to refresh them.
     */
    private List<Obj_Navigation_Drawer_Item> drawerItems() {
        List<Obj_Navigation_Drawer_Item> items = new ArrayList<>();
        // items.size() is read before the add, so the four groups get parent positions 0 to 3 and
        // sign-out gets 4.
        items.add(drawerItem(items.size(), R.drawable.ic_nav_account, "حساب کاربری", new String[][]{
                {"پروفایل", null},
                {"کیف پول", sharedPreference.isLoggedIn() ? number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(sharedPreference.getwallet())) + " تومان" : null},
                {"صندوق پیام", String.valueOf(messageCount)},
                {"دوره های من", null},
                {"علاقه مندی ها", null},
                {"محصولات مورد علاقه", null},
                {"سفارش های من", null},
                {"اقساط", null}}));
        items.add(drawerItem(items.size(), R.drawable.ic_nav_learning, "آموزش", new String[][]{
                {"دسته بندی ها", null},
                {"همه آموزش ها", null},
                {"دانلود های من", null},
                {"نشان شده ها", null},
                {"اساتید", null}}));
        items.add(drawerItem(items.size(), R.drawable.ic_nav_community, "ارتباط", new String[][]{
                {"انجمن", String.valueOf(forumCount)},
                {"کانال ها", String.valueOf(channelCount)},
                {"وبلاگ", null},
                {"مقالات مورد علاقه", null}}));
        items.add(drawerItem(items.size(), R.drawable.ic_nav_settings, "تنظیمات", new String[][]{
                {"تنظیمات برنامه", null},
                {"تنظیمات اعلان ها", null},
                {"آموزش کار با برنامه", null},
                {"پشتیبانی آنلاین", null},
                {"درباره ما", null}}));
        // The sign-out entry exists only when logged in; its title is the string resource that
        // OnclickListener compares first.
        if (sharedPreference.isLoggedIn()) {
            items.add(drawerItem(items.size(), R.drawable.ic_nav_sign_out, getString(R.string.sign_out), new String[][]{}));
        }
        return items;
    }

    /**
     * Each inner array is a title and a side text, where null means no side text; every sub-item
     * records its group's index, and an empty array yields a group with no sub-items.
     */
    private Obj_Navigation_Drawer_Item drawerItem(int parentPosition, int icon, String title, String[][] subItems) {
        Obj_Navigation_Drawer_Item item = new Obj_Navigation_Drawer_Item();
        item.setIcone(icon);
        item.setTitle(title);
        item.setExpand(false);
        List<Obj_SubItem_NavigationDrawer> subs = new ArrayList<>();
        for (String[] sub : subItems) {
            Obj_SubItem_NavigationDrawer subItem = new Obj_SubItem_NavigationDrawer();
            subItem.setTitle(sub[0]);
            subItem.setContent(sub[1]);
            subItem.setParent_position(parentPosition);
            subs.add(subItem);
        }
        item.setSubItems(subs);
        return item;
    }

    /**
     * The phone number stands in the name field; a guest sees the login text and no wallet.
     */
    private void setUserInfo() {
        if (sharedPreference.isLoggedIn()) {
            userNameText.setText(sharedPreference.get_phone());
            walletText.setVisibility(View.VISIBLE);
            // The wallet amount is money-formatted first and then has its digits converted by
            // replaceEngToArb.
            walletText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(sharedPreference.getwallet())) + " تومان");
        } else {
            userNameText.setText(R.string.login_register);
            walletText.setVisibility(View.GONE);
        }
    }

    // a drawer entry (its title) was chosen
    @Override
    public void OnclickListener(String data) {
        // The drawer closes before any screen opens, including for unmatched titles.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Compared before the switch because this title comes from a string resource, not a
        // literal.
        if (data.equals(getString(R.string.sign_out))) {
            showdialog_logout();
            return;
        }
        boolean isLogin = sharedPreference.isLoggedIn();
        // Matches the exact title literals of drawerItems, so changing a title in one place
        // without the other silently disables that entry; unmatched text, such as a group title,
        // does nothing.
        switch (data) {
            case "پروفایل":
                linkIntentProvider.link_intent("profile", "", isLogin);
                break;
            case "کیف پول":
                linkIntentProvider.link_intent("wallet_charge", "", isLogin);
                break;
            case "صندوق پیام":
                linkIntentProvider.link_intent("message", "", isLogin);
                break;
            case "دوره های من":
                linkIntentProvider.link_intent("my_train", "", isLogin);
                break;
            case "علاقه مندی ها":
                startForUser(Act_User_Favorite.class, isLogin);
                break;
            case "محصولات مورد علاقه":
                startForUser(Act_FavProduct.class, isLogin);
                break;
            case "سفارش های من":
                linkIntentProvider.link_intent("order", "", isLogin);
                break;
            case "اقساط":
                startForUser(Act_Installment.class, isLogin);
                break;
            case "دسته بندی ها":
                linkIntentProvider.link_intent("category_list", "", isLogin);
                break;
            case "همه آموزش ها":
                linkIntentProvider.link_intent("training_list", "", isLogin);
                break;
            case "دانلود های من":
                linkIntentProvider.link_intent("my_download", "", isLogin);
                break;
            case "نشان شده ها":
                startForUser(Act_FenteTro_Train.class, isLogin);
                break;
            case "اساتید":
                // Teachers and app settings open for guests as well; most other entries either
                // pass the login flag on or ask guests to log in.
                startActivity(new Intent(contInst, Act_MoreTeacher.class));
                break;
            case "انجمن":
                linkIntentProvider.link_intent("forum_list", "", isLogin);
                break;
            case "کانال ها":
                linkIntentProvider.link_intent("channel_list", "", isLogin);
                break;
            case "وبلاگ":
                linkIntentProvider.link_intent("blog_list", "", isLogin);
                break;
            case "مقالات مورد علاقه":
                startForUser(Act_FavBlog.class, isLogin);
                break;
            case "تنظیمات برنامه":
                startActivity(new Intent(contInst, Act_Setting.class));
                break;
            case "تنظیمات اعلان ها":
                // Push settings need a logged-in user; guests get the login dialog.
                if (isLogin) {
                    startActivity(new Intent(contInst, Act_Setting_Push.class));
                } else {
                    Global.showdialogin(contInst);
                }
                break;
            case "آموزش کار با برنامه":
                linkIntentProvider.link_intent("learn", "", isLogin);
                break;
            case "پشتیبانی آنلاین":
                linkIntentProvider.link_intent("chat", "", isLogin);
                break;
            case "درباره ما":
                linkIntentProvider.link_intent("contactus", "", isLogin);
                break;
        }
    }

    // a screen of the user's own data: a guest is asked to log in first
    private void startForUser(Class<?> screen, boolean isLogin) {
        // Guests get Global's login dialog instead of the screen.
        if (isLogin) {
            startActivity(new Intent(contInst, screen));
        } else {
            Global.showdialogin(contInst);
        }
    }

    //=====================================// home data //=====================================//

    @Override
    public void showWait() {
        // Leaves the main layout as it is; failures hide it, a response shows it.
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void Responce(Ser_First_Page response) {
        // The page becomes visible before its sections are filled; sections without data are
        // hidden later by showSection.
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);

        Obj_Settings settings = response.getSettings();
        if (settings != null && settings.getGeneral() != null) {
            Obj_Settings.Obj_general general = settings.getGeneral();
            // The general block's file url wins, and the settings-level one is the fallback;
            // banners and other images are loaded with this prefix.
            sharedPreference.set_file_url(general.getFile_url() != null ? general.getFile_url() : settings.getFile_url());
            sharedPreference.setVERSION_TEXT(general.getVersion_text_android());
            sharedPreference.setRuleUrl(general.getRules_url());
            sharedPreference.set_Rey_Chat_Url(general.getRaychat_link());
            sharedPreference.setBaseUrlDictionary(general.getBaseUrlDictionary());
            sharedPreference.setShowThemeConfig(general.getShow_theme_config());
            sharedPreference.setConfigSdStorage(general.getConfig_sd_storage());
            // The server sends an int, and only 1 turns the flag on.
            sharedPreference.setNotShowBuyBag(general.isStatus_dont_show_buy_bag() == 1);
            sharedPreference.setwalletmin(general.getWalletChargeMinimum());
            sharedPreference.setwalletMax(general.getWalletChargeMaximum());
            sharedPreference.set_wm_color(general.getWatermark_color());
            sharedPreference.set_wm_size(general.getWatermark_size());
            sharedPreference.set_wm_position(general.getWatermark_position());

            // the app may be used only after logging in
            if (general.getStatusForceLogin() == 1 && !sharedPreference.isLoggedIn()) {
                // Returns before counters, sort and section requests, so a forced login leaves
                // this page loading nothing more.
                startActivity(new Intent(contInst, Act_Login.class));
                finish();
                return;
            }

            // The version check runs only when the general block is present.
            checkNewVersion(general);
        } else if (settings != null) {
            // Without a general block only the file url is stored.
            sharedPreference.set_file_url(settings.getFile_url());
        }

        // A missing wallet keeps the stored value instead of zeroing it.
        if (response.getWallet() != null) {
            sharedPreference.setWallet(response.getWallet());
        }
        currentTime = response.getCurrent_time();
        messageCount = response.getMessage_count();
        forumCount = response.getForum_count();
        channelCount = response.getChannel_count();
        staticUuids = response.getStatic_uuids();

        // The badge is shown only for a logged-in user with messages; its text is set in every
        // case.
        messageBadge.setVisibility(messageCount > 0 && sharedPreference.isLoggedIn() ? View.VISIBLE : View.GONE);
        messageBadge.setText(number_formater_aln.replaceEngToArb(String.valueOf(messageCount)));
        setUserInfo();
        // Refreshes the drawer so the new counters and wallet appear.
        navigationAdapter.setData(drawerItems());
        navigationAdapter.notifyDataSetChanged();

        // Sorting first fills disabledSections before loadSections checks it.
        sortSections(response.getSort_config());
        loadSections();

        if (typeLink != null && typeLink.length() > 0) {
            // The deep link opens after the sections are requested, with a missing value sent as
            // an empty string.
            linkIntentProvider.link_intent(typeLink, valueLink == null ? "" : valueLink, sharedPreference.isLoggedIn());
            // Cleared so a later home response does not open the same link again.
            typeLink = null;
        }
    }

    @Override
    public void onServerFailure(Ser_First_Page response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // Both failure kinds hide the whole page and offer retry.
        mainLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        mainLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    // a newer version: a forced update opens the update dialog, an optional one shows the banner for a while
    private void checkNewVersion(Obj_Settings.Obj_general general) {
        int lastVersion;
        try {
            // A missing or non-numeric version throws and returns, leaving the banner as it was;
            // example: "57" against version code 56 is newer, "56" is not.
            lastVersion = Integer.parseInt(general.getVersion_android().trim());
        } catch (Exception e) {
            return;
        }
        // Equal or older hides the banner.
        if (lastVersion <= BuildConfig.VERSION_CODE) {
            newVersionLayout.setVisibility(View.GONE);
            return;
        }
        linkApp = general.getNew_app_url();
        versionApp = general.getVersion_android();
        // Status 1 forces the update dialog with type "force"; the banner's own button opens the
        // same dialog without a type.
        if (general.getUpdate_status_android() == 1) {
            Intent intent = new Intent(contInst, Dialog_NewVersion.class);
            intent.putExtra("link_app", linkApp);
            intent.putExtra("version_app", versionApp);
            intent.putExtra("type", "force");
            startActivity(intent);
        } else {
            newVersionText.setText(getString(R.string.new_version_available, versionApp));
            newVersionLayout.setVisibility(View.VISIBLE);
            // ActMainClosure2 is posted on this thread after NEW_VERSION_BANNER_TIME (15 s).
            new Handler().postDelayed(new ActMainClosure2(this), NEW_VERSION_BANNER_TIME);
        }
    }

    // puts the sections in the order of the sort config and hides the switched-off ones
    private void sortSections(List<Obj_SortConfigs> sortConfigs) {
        // A null or empty config keeps both the current order and the previous disabled list.
        if (sortConfigs == null || sortConfigs.size() == 0) {
            return;
        }
        disabledSections.clear();
        List<SortViewData> sortViews = new ArrayList<>();
        List<View> placed = new ArrayList<>();
        for (Obj_SortConfigs config : sortConfigs) {
            // A type with no entry in the sections map is skipped.
            View section = sections.get(config.getType());
            if (section == null) {
                continue;
            }
            // A switched-off section is hidden but still placed in order, and later responses
            // leave it hidden through isEnabled.
            if (config.getStatus() == 0) {
                disabledSections.add(config.getType());
                section.setVisibility(View.GONE);
            }
            sortViews.add(new SortViewData(section, config.getSort()));
            placed.add(section);
        }
        // sections the config does not name keep their place after the named ones
        int next = Integer.MAX_VALUE - sectionsLayout.getChildCount();
        // Example: with 13 children and 2 of them unnamed, next starts at MAX_VALUE - 13 and they
        // get MAX_VALUE - 13 and MAX_VALUE - 12; starting below MAX_VALUE by the child count means
        // even 13 unnamed children end at MAX_VALUE - 1 without wrapping negative.
        for (int i = 0; i < sectionsLayout.getChildCount(); i++) {
            View child = sectionsLayout.getChildAt(i);
            if (!placed.contains(child)) {
                sortViews.add(new SortViewData(child, next++));
            }
        }
        // Collections.sort is stable, so equal sort values keep the order they were added in.
        Collections.sort(sortViews, new SortViewDataComparator());
        // Removing all children before re-adding is required, since a view that still has a parent
        // cannot be added again.
        sectionsLayout.removeAllViews();
        for (SortViewData data : sortViews) {
            sectionsLayout.addView(data.view);
        }
    }

    private boolean isEnabled(String type) {
        return !disabledSections.contains(type);
    }

    private void loadSections() {
        // Each enabled section sends its own request; the button section has none because it is
        // built locally.
        if (isEnabled("slider")) presenter.getSliders();
        if (isEnabled("special_offer")) presenter.getSpecialOffer();
        if (isEnabled("ad")) presenter.getAd();
        if (isEnabled("banner")) presenter.getBanner();
        if (isEnabled("category")) presenter.getCategories();
        if (isEnabled("training")) presenter.getTrains();
        if (isEnabled("free_file")) presenter.getFreeFiles();
        if (isEnabled("hashtag")) presenter.getHashtags();
        if (isEnabled("story")) presenter.getStories();
        if (isEnabled("teacher")) presenter.getTeachers();
        if (isEnabled("blog")) presenter.getBlogs();
        if (isEnabled("shop")) presenter.getShopProducts();
    }

    private void showSection(String type, View section, boolean hasData) {
        // Both conditions must hold, so an empty list or a switched-off type hides the section.
        section.setVisibility(hasData && isEnabled(type) ? View.VISIBLE : View.GONE);
    }

    //=====================================// slider //=====================================//

    @Override
    public void showWait_slider() {
        // One blank slide with the "offline" adapter marks loading; the real adapter replaces it
        // in Responce_slider.
        List<Obj_Slider> placeholders = new ArrayList<>();
        placeholders.add(new Obj_Slider());
        sliderAdapter = new AdapterPager_Slider(contInst, "offline");
        sliderAdapter.setData(placeholders);
        sliderPager.setAdapter(sliderAdapter);
    }

    @Override
    public void removeWait_slider() {
    }

    @Override
    public void Responce_slider(Ser_Sliders response) {
        // A null data list counts as empty.
        List<Obj_Slider> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("slider", sliderSection, list.size() > 0);
        // Returns before any adapter or timer is set, so an empty reply leaves the placeholder
        // inside the hidden section.
        if (list.size() == 0) {
            return;
        }
        sliderAdapter = new AdapterPager_Slider(contInst, "main");
        sliderAdapter.setData(list);
        sliderPager.setAdapter(sliderAdapter);
        // The indicator is bound after the adapter so it counts the real slides.
        sliderIndicator.setViewPager(sliderPager);
        // The touch listener gets the slide list, so a restart after the user lets go knows the
        // slide count.
        sliderPager.setOnTouchListener(new CourseSingleTouchListener(this, list, 2));
        // Builds the handler and task first, since the next line posts both.
        runnable(list.size());
        handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
    }

    @Override
    public void onServerFailure_slider(Ser_Sliders response) {
        sliderSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_slider(String appErrorMessage) {
        sliderSection.setVisibility(View.GONE);
    }

    public void runnable(final int size) {
        // Removes the task pending on the old handler before replacing it; otherwise a second
        // response or a touch would leave two timers advancing the pager.
        if (handler_slider != null && animateViewPager != null) {
            handler_slider.removeCallbacks(animateViewPager);
        }
        handler_slider = new Handler();
        animateViewPager = () -> onNextSlide(size);
    }

    private void onNextSlide(int imageCount) {
        if (!stopSliding) {
            // Example with 4 slides: from index 3 the pager goes back to 0, and from index 1 it
            // goes to 2.
            if (sliderPager.getCurrentItem() == imageCount - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            // Reposts itself, and the chain ends only when stopSliding is true or the task is
            // removed.
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    // the user holds the slider: it stops, and goes on a while after the finger leaves
    public static boolean onSliderTouch(Act_Main activity, List list, View view, MotionEvent motionEvent) {
        // Keeps the parent from taking over the gesture, so a horizontal drag stays with the
        // pager.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only the first move event acts, because it sets stopSliding and the test then
                // fails.
                if (activity.handler_slider != null && !activity.stopSliding) {
                    activity.stopSliding = true;
                    activity.handler_slider.removeCallbacks(activity.animateViewPager);
                }
                break;
            case MotionEvent.ACTION_UP:
                // With a non-empty list, lifting restarts the timer through runnable, which first
                // removes any pending task, and waits 10 s before the next slide.
                if (list != null && list.size() != 0) {
                    activity.stopSliding = false;
                    activity.runnable(list.size());
                    activity.handler_slider.postDelayed(activity.animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                }
                break;
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    //=====================================// special offers //=====================================//

    @Override
    public void showWait_special_offer() {
        // One blank "offline" page stands for loading until the offers arrive.
        List<Obj_Slider> placeholders = new ArrayList<>();
        placeholders.add(new Obj_Slider());
        specialOfferAdapter = new AdapterPager_Offers(contInst, "offline");
        specialOfferAdapter.setData(placeholders);
        specialOfferPager.setAdapter(specialOfferAdapter);
    }

    @Override
    public void removeWait_special_offer() {
    }

    @Override
    public void Responce_special_offer(Ser_Sliders response) {
        List<Obj_Slider> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("special_offer", specialOfferSection, list.size() > 0);
        // Unlike the slider, the adapter is set even when the list is empty, and showSection has
        // hidden the section by then.
        specialOfferAdapter = new AdapterPager_Offers(contInst, "main");
        specialOfferAdapter.setData(list);
        specialOfferPager.setAdapter(specialOfferAdapter);
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders response) {
        specialOfferSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_special_offer(String appErrorMessage) {
        specialOfferSection.setVisibility(View.GONE);
    }

    //=====================================// ads //=====================================//

    @Override
    public void showWait_ad() {
    }

    @Override
    public void removeWait_ad() {
    }

    @Override
    public void Responce_ad(Ser_Sliders response) {
        List<Obj_Slider> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("ad", adSection, list.size() > 0);
        // A new adapter on every response replaces whatever the list showed.
        adsAdapter = new Adapter_Ads(contInst);
        adsAdapter.setData(list);
        adList.setAdapter(adsAdapter);
    }

    @Override
    public void onServerFailure_ad(Ser_Sliders response) {
        adSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_ad(String appErrorMessage) {
        adSection.setVisibility(View.GONE);
    }

    //=====================================// banners //=====================================//

    @Override
    public void showWait_banner() {
    }

    @Override
    public void removeWait_banner() {
    }

    @Override
    public void Responce_banner(Ser_Sliders response) {
        List<Obj_Slider> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("banner", bannerSection, list.size() > 0);
        // The first banner's image and click are set only when at least one item exists.
        if (list.size() > 0) {
            loadBanner(firstBannerImage, list.get(0));
            firstBannerImage.setOnClickListener(new MainClickListener(this, response, 0));
        }
        // A second image and listener exist only with at least two items; with fewer the second
        // image is hidden.
        if (list.size() > 1) {
            secondBannerImage.setVisibility(View.VISIBLE);
            loadBanner(secondBannerImage, list.get(1));
            secondBannerImage.setOnClickListener(new MainClickListener(this, response, 1));
        } else {
            secondBannerImage.setVisibility(View.GONE);
        }
    }

    /**
     * The path is the stored file url plus the cover, so it depends on Responce having saved the
     * file url.
     */
    private void loadBanner(ImageView image, Obj_Slider banner) {
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + banner.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder_large)
                .dontAnimate()
                .into(image);
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders response) {
        bannerSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_banner(String appErrorMessage) {
        bannerSection.setVisibility(View.GONE);
    }

    /**
     * Reads item 0 of the response captured by the listener; it is attached only when that item
     * exists.
     */
    public static void onFirstBannerClick(Act_Main activity, Ser_Sliders slider, View view) {
        activity.openBanner(slider.getData().get(0));
    }

    /**
     * Item 1 is read; its listener is attached only when the list had at least two items.
     */
    public static void onSecondBannerClick(Act_Main activity, Ser_Sliders slider, View view) {
        activity.openBanner(slider.getData().get(1));
    }

    private void openBanner(Obj_Slider banner) {
        // A banner without a file is sent with type 0 and an empty path, together with its action
        // type, target and action uuid.
        Global.IntentMain(contInst,
                banner.getFile() == null ? 0 : banner.getFile().getType(),
                banner.getAction_type(),
                banner.getTarget(),
                banner.getAction_uuid(),
                banner.getFile() == null ? "" : banner.getFile().getPath());
    }

    //=====================================// blogs //=====================================//

    @Override
    public void showWait_blog() {
        List<Obj_blog> placeholders = new ArrayList<>();
        // Three blank "offline" items fill the row while blogs load; the categories, teachers,
        // trainings and shop rows below do the same.
        for (int i = 0; i < 3; i++) placeholders.add(new Obj_blog());
        blogAdapter = new Adapter_Blog_Main(contInst, "offline");
        blogAdapter.setData(placeholders);
        blogList.setAdapter(blogAdapter);
    }

    @Override
    public void removeWait_blog() {
    }

    @Override
    public void Responce_blog(Ser_Blogs response) {
        List<Obj_blog> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("blog", blogSection, list.size() > 0);
        blogAdapter = new Adapter_Blog_Main(contInst, "main");
        blogAdapter.setData(list);
        blogList.setAdapter(blogAdapter);
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs response) {
        blogSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_blog(String appErrorMessage) {
        blogSection.setVisibility(View.GONE);
    }

    //=====================================// categories //=====================================//

    @Override
    public void showWait_category() {
        List<Obj_Category> placeholders = new ArrayList<>();
        for (int i = 0; i < 3; i++) placeholders.add(new Obj_Category());
        categoryAdapter = new Adapter_Category(contInst, "offline");
        categoryAdapter.setData(placeholders);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    public void removeWait_category() {
    }

    @Override
    public void Responce_category(Ser_Category response) {
        List<Obj_Category> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("category", categorySection, list.size() > 0);
        categoryAdapter = new Adapter_Category(contInst, "main");
        categoryAdapter.setData(list);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    public void onServerFailure_category(Ser_Category response) {
        categorySection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_category(String appErrorMessage) {
        categorySection.setVisibility(View.GONE);
    }

    //=====================================// free files //=====================================//

    @Override
    public void showWait_free_files() {
    }

    @Override
    public void removeWait_free_files() {
    }

    @Override
    public void Responce_free_files(Ser_Trainings_Free response) {
        List<Obj_File_Free> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("free_file", freeFileSection, list.size() > 0);
        freeFileAdapter = new AdapterPager_FreeFile(contInst, "main");
        freeFileAdapter.setData(list);
        freeFilePager.setAdapter(freeFileAdapter);
    }

    @Override
    public void onServerFailure_free_files(Ser_Trainings_Free response) {
        freeFileSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_free_files(String appErrorMessage) {
        freeFileSection.setVisibility(View.GONE);
    }

    // a video of the free files while the audio player runs: offer to stop the player first
    public void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, view -> {
            Dialog_CustomeInst.dismiss();
            // The stop action is sent only when the player service is running.
            if (isMyServiceRunning(PlayerService.class)) {
                Intent stopIntent = new Intent(contInst, PlayerService.class);
                stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                // startService delivers the action to the running service, which then handles its
                // own stop.
                startService(stopIntent);
            }
        }, new MainClickRouter(this, 11));
        Dialog_CustomeInst.setMessag("برای پخش ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name; on newer Android versions the list holds only this app's own
        // services, and PlayerService is one of them.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //=====================================// hashtags //=====================================//

    @Override
    public void showWait_tag() {
    }

    @Override
    public void removeWait_tag() {
    }

    @Override
    public void Responce_tag(Ser_Carets response) {
        List<Obj_Carets> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("hashtag", hashtagSection, list.size() > 0);
        // Hashtags always use the "all" adapter mode, even while loading, which shows nothing.
        hashtagAdapter = new Adapter_Carets(contInst, "all");
        hashtagAdapter.setData(list);
        hashtagList.setAdapter(hashtagAdapter);
    }

    @Override
    public void onServerFailure_tag(Ser_Carets response) {
        hashtagSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_tag(String appErrorMessage) {
        hashtagSection.setVisibility(View.GONE);
    }

    //=====================================// shop //=====================================//

    @Override
    public void showWait_shop_product() {
        List<Obj_Data> placeholders = new ArrayList<>();
        for (int i = 0; i < 3; i++) placeholders.add(new Obj_Data());
        shopAdapter = new Adapter_Shop(contInst, "offline");
        shopAdapter.setData(placeholders);
        shopList.setAdapter(shopAdapter);
    }

    @Override
    public void removeWait_shop_product() {
    }

    @Override
    public void Responce_shop_product(Ser_Trainings response) {
        List<Obj_Data> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("shop", shopSection, list.size() > 0);
        shopAdapter = new Adapter_Shop(contInst, "main");
        shopAdapter.setData(list);
        shopList.setAdapter(shopAdapter);
    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings response) {
        shopSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_shop_product(String appErrorMessage) {
        shopSection.setVisibility(View.GONE);
    }

    //=====================================// stories //=====================================//

    @Override
    public void showWait_Stories() {
    }

    @Override
    public void removeWait_Stories() {
    }

    @Override
    public void Responce_Stories(Ser_Stories response) {
        List<Obj_Story> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("story", storySection, list.size() > 0);
        // The database is opened only for the unwatched-story query and closed right after.
        DbAdapter dbAdapter = new DbAdapter(contInst);
        dbAdapter.open();
        List<Obj_Story> notWatch = dbAdapter.SELECT_List_Story_not_watch();
        dbAdapter.close();
        storyAdapter = new Adapter_Story(contInst, "all", this);
        // Gets the full list, the unwatched ones and the server time saved by Responce.
        storyAdapter.setData(list, notWatch, currentTime);
        storyList.setAdapter(storyAdapter);
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories response) {
        storySection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_Stories(String appErrorMessage) {
        storySection.setVisibility(View.GONE);
    }

    @Override
    public void onStoryClick(String type, int pos, long currentTime, List<Obj_Story> listinfo, ImageView iv_story) {
        Intent intent = new Intent(contInst, Act_Story.class);
        // putParcelableArrayListExtra needs an ArrayList, so the list is copied, and Obj_Story has
        // to be Parcelable for this to compile.
        intent.putParcelableArrayListExtra("stories", new ArrayList<>(listinfo));
        intent.putExtra("pos", pos);
        intent.putExtra("type_show", type);
        // The tapped story's uuid also travels alone, besides its position.
        intent.putExtra("uuid", listinfo.get(pos).getUuid());
        startActivity(intent);
    }

    //=====================================// teachers //=====================================//

    @Override
    public void showWait_teacher() {
        List<Obj_Teacher> placeholders = new ArrayList<>();
        for (int i = 0; i < 3; i++) placeholders.add(new Obj_Teacher());
        teacherAdapter = new Adapter_Teachers(contInst, "offline");
        teacherAdapter.setData(placeholders);
        teacherList.setAdapter(teacherAdapter);
    }

    @Override
    public void removeWait_teacher() {
    }

    @Override
    public void Responce_teacher(Ser_Teacher response) {
        List<Obj_Teacher> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("teacher", teacherSection, list.size() > 0);
        teacherAdapter = new Adapter_Teachers(contInst, "main");
        teacherAdapter.setData(list);
        teacherList.setAdapter(teacherAdapter);
    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher response) {
        teacherSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_teacher(String appErrorMessage) {
        teacherSection.setVisibility(View.GONE);
    }

    //=====================================// trainings //=====================================//

    @Override
    public void showWait_training() {
        List<Obj_Data> placeholders = new ArrayList<>();
        for (int i = 0; i < 3; i++) placeholders.add(new Obj_Data());
        trainingAdapter = new Adapter_All_Train(contInst, "offline", true);
        trainingAdapter.setData(placeholders);
        trainingList.setAdapter(trainingAdapter);
    }

    @Override
    public void removeWait_training() {
    }

    @Override
    public void Responce_training(Ser_Trainings response) {
        List<Obj_Data> list = response.getData() == null ? new ArrayList<>() : response.getData();
        showSection("training", trainingSection, list.size() > 0);
        trainingAdapter = new Adapter_All_Train(contInst, "main", true);
        trainingAdapter.setData(list);
        trainingList.setAdapter(trainingAdapter);
    }

    @Override
    public void onServerFailure_training(Ser_Trainings response) {
        trainingSection.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_training(String appErrorMessage) {
        trainingSection.setVisibility(View.GONE);
    }

    //=====================================// account //=====================================//

    @Override
    public void blockUser() {
        // A blocked user is logged out the same way as an unauthorized reply.
        SetLogOut();
    }

    // the device limit of the account is reached: the device list lets the user free a place
    @Override
    public void blockDevice() {
        // Only a notice and the device list; the user stays logged in.
        Toast.makeText(contInst, R.string.device_limit, Toast.LENGTH_LONG).show();
        startActivity(new Intent(contInst, Dialog_Device.class));
    }

    public void setPushToken() {
        // Guests send no token; the call carries uuid, token, device id, phone, the token from
        // Global and the version code.
        if (sharedPreference.isLoggedIn()) {
            presenter.Send_PushToken(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getDeviceId(contInst), sharedPreference.get_phone(), Global.refreshedToken, BuildConfig.VERSION_CODE);
        }
    }

    private void showdialog_logout() {
        // Both buttons go through router codes: 10 for confirm and 11 for cancel.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new MainClickRouter(this, 10), new MainClickRouter(this, 11));
        Dialog_CustomeInst.setTitle("خروج از حساب");
        Dialog_CustomeInst.setMessag("آیا مایل به خروج از حساب کاربری هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    @Override
    public void SetLogOut() {
        // Sends the logout request, then clears the stored user and opens Splash in a fresh task
        // without waiting; the logout callbacks may run as well.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();

        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
        // The full-screen loader covers the page while the logout request runs.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Success, failure and server failure below all clear the stored user and open Splash, so
        // the user leaves whatever the server answers.
        sharedPreference.logoutUser();

        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();

        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending slide task so it does not run against a destroyed pager.
        if (handler_slider != null && animateViewPager != null) {
            handler_slider.removeCallbacks(animateViewPager);
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    //=====================================// clicks (MainClickRouter) //=====================================//

    public static void openMoreTrainsFromButton(Act_Main activity, View view) {
        // Same target as openMoreTrainsList, the "training_list" link.
        activity.linkIntentProvider.link_intent("training_list", "", activity.sharedPreference.isLoggedIn());
    }

    public static void onClickImageButton(Act_Main activity, View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Passes the login flag on, while onClickImageBind sends guests straight to the login
        // screen.
        activity.linkIntentProvider.link_intent("profile", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openWallet(Act_Main activity, View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.linkIntentProvider.link_intent("wallet_charge", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openContact(Act_Main activity, View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.linkIntentProvider.link_intent("contactus", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openOfflineTrains(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("my_download", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openMyTrains(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("my_train", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openDrawer(Act_Main activity, View view) {
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    // the course the server names among the home's fixed targets
    public static void openCourse(Act_Main activity, View view) {
        // Does nothing until the home response supplies a non-empty course uuid.
        if (activity.staticUuids != null && activity.staticUuids.getCourse() != null
                && activity.staticUuids.getCourse().length() > 0) {
            activity.linkIntentProvider.link_intent("course", activity.staticUuids.getCourse(), activity.sharedPreference.isLoggedIn());
        }
    }

    public static void openQuiz(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("quiz_list", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openDictionary(Act_Main activity, View view) {
        Global.goToDictionary(activity);
    }

    public static void confirmLogout(Act_Main activity, View view) {
        // Only sends the request; clearing the user and going to Splash happen in the logout
        // callbacks.
        activity.Dialog_CustomeInst.dismiss();
        activity.presenter.Logout(activity.sharedPreference.get_uuid(), activity.sharedPreference.get_api_token(),
                Global.getDeviceId(activity), Global.getMacAddr(), 0);
    }

    public static void dismissDialog(Act_Main activity, View view) {
        activity.Dialog_CustomeInst.dismiss();
    }

    public static void onMessageIconClick(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("message", "", activity.sharedPreference.isLoggedIn());
    }

    public static void onClickImageBind(Act_Main activity, View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // A logged-in user goes to the profile link; a guest goes straight to the login screen.
        if (activity.sharedPreference.isLoggedIn()) {
            activity.linkIntentProvider.link_intent("profile", "", true);
        } else {
            activity.startActivity(new Intent(activity, Act_Login.class));
        }
    }

    public static void openMoreTeachers(Act_Main activity, View view) {
        activity.startActivity(new Intent(activity, Act_MoreTeacher.class));
    }

    public static void openSearch(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("search", "", activity.sharedPreference.isLoggedIn());
    }

    public static void onNavigationIconClick(Act_Main activity, View view) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }

    public static void openCategory(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("category_list", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openNewVersion(Act_Main activity, View view) {
        // No "type" extra here, unlike the forced dialog in checkNewVersion.
        Intent intent = new Intent(activity, Dialog_NewVersion.class);
        intent.putExtra("link_app", activity.linkApp);
        intent.putExtra("version_app", activity.versionApp);
        activity.startActivity(intent);
    }

    public static void openMoreFreeFiles(Act_Main activity, View view) {
        activity.startActivity(new Intent(activity, Act_FreeFileList.class));
    }

    public static void retrySplash(Act_Main activity, View view) {
        // Restarts from Splash in a cleared task and finishes this activity.
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openReyChat(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("chat", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openSettings(Act_Main activity, View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.startActivity(new Intent(activity, Act_Setting.class));
    }

    public static void openMoreBlogs(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("blog_list", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openMoreTrainsList(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("training_list", "", activity.sharedPreference.isLoggedIn());
    }

    public static void openMoreShop(Act_Main activity, View view) {
        activity.linkIntentProvider.link_intent("shop_list", "", activity.sharedPreference.isLoggedIn());
    }
}
