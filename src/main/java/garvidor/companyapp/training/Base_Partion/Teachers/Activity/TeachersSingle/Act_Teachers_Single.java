/*
 * Shows one teacher's profile: it reads the teacher id from the launching intent, asks
 * TeachersSinglePreseter for page 1, and fills the screen in Responce with the name, photo, course
 * count, expandable description and resume, a paged course list and social-network links.
 * initi_list resets the paging state and attaches an endless-scroll listener. That listener asks
 * for more pages only while the last page came back full. current_paging, mHaveMoreDataToLoad and
 * listinfo are shared between that listener, Responce and showWait, which all branch on them. The
 * presenter drives the loading, error and retry layouts through the TeachersSingleView callbacks,
 * and every logout callback clears the stored session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Teachers_Single extends AppCompatActivity implements TeachersSingleView, UnauthorizedView {


    /**
     * Set to this activity in onCreate and used as the Context for preferences, Glide, toasts and
     * every intent this screen starts.
     */
    private Context contInst;

    public RelativeLayout noWifiLayout;
    public RelativeLayout rlloading;
    public TextView tv_title;
    public RelativeLayout retryLayout;
    public ImageView iv_teacher_img;
    public TextView tv_name;
    public TextView tv_count_course;
    public RichText rt_desc;
    public RichText rt_resume;
    public LinearLayout llbutton_toggle;
    public LinearLayout llbutton_toggle_resume;
    public LinearLayout ll_teacher_resume;
    public TextView tvexpandview;
    public LinearLayout ll_desc;
    public TextView tvexpandview_resume;
    public RecyclerView rv_corse;
    public TextView tvNoitem;
    public LinearLayout cl_socialnetwork;
    public ImageView iv_telegram;
    public ImageView iv_facebook;
    public ImageView iv_tweiter;
    public ImageView iv_insta;
    public ImageView iv_site;
    private ClsSharedPreference sharedPreference;
    /**
     * Read from the "m_uuid" intent extra and sent with every page request; if the extra is absent
     * this stays null and is passed on as null.
     */
    public String teacherUuid;
    /**
     * Page counter: 1 means the first load, so showWait hides the whole screen and Responce clears
     * old courses. initi_list resets it to 1 and the scroll listener adds 1 on each load-more
     * event.
     */
    private int current_paging=1;
    /**
     * Filled by the dependency injection call in onCreate, which must run before the presenter is
     * built, or the presenter would receive null.
     */
    public RetrofitApiInterface retrofitApi;
    private TeachersSinglePreseter teachersSinglePreseter;
    public ConstraintLayout cl_main;
    private Adapter_TrainsProduct_All adapter;
    /**
     * Holds the courses from all pages loaded so far; Responce appends each page and passes this
     * list to the adapter.
     */
    private List<Obj_Data> listinfo;
    private LinearLayoutManager mLayoutManager;
    /**
     * True after a page came back with exactly the per-page count. This gates further requests
     * from the scroll listener and decides in Responce whether the adapter is attached or only
     * notified.
     */
    private boolean mHaveMoreDataToLoad;
    private  Number_Formater_Aln          number_aln;

    /**
     * Social handles start empty, and empty means "not provided". social() overwrites them from
     * the response, the hide check at the end of Responce reads them, and the click handlers build
     * URLs from them.
     */
    private String telegram="";
    private String facebook="";
    private String twitter="";
    private String site="";
    private String insta="";
    private boolean first_loading=true;
    public ProgressView loadingButtonProgress;

    /**
     * Line counts of the description and resume, measured after layout in Responce to decide
     * whether the expand/collapse buttons show.
     */
    private  int lineCount=0;
    private  int lineCount_resume=0;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors process every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_single);
        // Views must be bound before anything below touches them; the expand setup and setSize
        // dereference them directly.
        _bindViews();

        contInst = this;
        sharedPreference     = new ClsSharedPreference(contInst);
        // May be null if the caller did not put the extra; nothing here checks it before the
        // request.
        teacherUuid          = getIntent().getStringExtra("m_uuid");
        number_aln           = new Number_Formater_Aln();

        ( (Global) getApplication()).getGitHubComponent().inject_teacher_single(this);
        teachersSinglePreseter = new TeachersSinglePreseter(
                retrofitApi,
                this,
                this);


        // Toggle handlers are wired before any content exists; Responce later decides whether
        // their buttons are visible.
        initExpandView();
        initExpandView_resume();
        // Must precede initi_list, because the scroll listener needs mLayoutManager and Responce
        // needs adapter and listinfo to exist.
        create_adapter();
        initi_list();
        setSize();
        tv_title.setText(R.string.teacher);
    }



    private void _bindViews() {
        rlloading                   = (RelativeLayout) findViewById(R.id.rlLoading);
        AVLoadingIndicatorView pb_submit = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        TextView tvLoadingText      = (TextView) findViewById(R.id.tvLoading_text);
        noWifiLayout               = (RelativeLayout) findViewById(R.id.rlNoWifi);
        retryLayout        = (RelativeLayout) findViewById(R.id.rlRetry);
        TextView tvRetry            = (TextView) findViewById(R.id.tvRetry);
        cl_main                     = (ConstraintLayout) findViewById(R.id.cl_main);
        tv_title                    = (TextView) findViewById(R.id.tv_title);
        iv_teacher_img              = (ImageView) findViewById(R.id.iv_teacher_img);
        tv_name                     = (TextView) findViewById(R.id.tv_name);
        tv_count_course             = (TextView) findViewById(R.id.tv_count_course);
        rt_desc                     = (RichText) findViewById(R.id.rt_desc);
        rt_resume                   = (RichText) findViewById(R.id.rt_resume);
        llbutton_toggle             = (LinearLayout) findViewById(R.id.llbutton_toggle);
        llbutton_toggle_resume      = (LinearLayout) findViewById(R.id.llbutton_toggle_resume);
        ll_desc                     = findViewById(R.id.ll_desc);
        ll_teacher_resume           = findViewById(R.id.ll_resume);
        tvexpandview               = (TextView) findViewById(R.id.tvexpandview);
        tvexpandview_resume        = (TextView) findViewById(R.id.tvexpandview_resume);
        rv_corse                   = (RecyclerView) findViewById(R.id.rv_list);
        tvNoitem                   = (TextView) findViewById(R.id.tvNoitem);
        loadingButtonProgress       = (ProgressView) findViewById(R.id.pv_loadingbt);
        iv_telegram                 = findViewById(R.id.iv_telegram);
        iv_tweiter                 = findViewById(R.id.iv_tweiter);
        iv_insta                   = findViewById(R.id.iv_insta);
        iv_facebook                 = findViewById(R.id.iv_facebook);
        iv_site                   = findViewById(R.id.iv_site);

        cl_socialnetwork                 = findViewById(R.id.cl_socialnetwork);

        // Both retry buttons call initi_list, which restarts from page 1 instead of repeating the
        // failed page.
        findViewById(R.id.iv_back).setOnClickListener(v -> ivback());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tvAll_tryconnection(v));
        findViewById(R.id.tvRetry).setOnClickListener(v -> tvAll_tryconnection(v));
        findViewById(R.id.iv_telegram).setOnClickListener(v -> iv_telegram());
        findViewById(R.id.iv_facebook).setOnClickListener(v -> iv_facebook());
        findViewById(R.id.iv_tweiter).setOnClickListener(v -> iv_tweiter());
        findViewById(R.id.iv_insta).setOnClickListener(v -> iv_insta());
        findViewById(R.id.iv_site).setOnClickListener(v -> iv_site());

    }


    /**
     * Sets a one-second overshoot animation on the description view and a click handler on its
     * toggle button that switches between expanded and collapsed.
     */
    public void initExpandView() {
        try {
            rt_desc.setAnimationDuration(1000L);
            rt_desc.setInterpolator(new OvershootInterpolator());
            rt_desc.setExpandInterpolator(new OvershootInterpolator());
            rt_desc.setCollapseInterpolator(new OvershootInterpolator());


            // A view keeps a single click listener, so the setOnClickListener call just below
            // replaces this one; only that later handler runs.
            llbutton_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rt_desc.toggle();
                    tvexpandview.setText(rt_desc.isExpanded() ? R.string.cloaseloadmoretext : R.string.loadmoretext);
                }
            });


            llbutton_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Branching on the current state keeps label and arrow in step: collapsing
                    // shows the "load more" text with a down arrow, and expanding shows the
                    // "close" text with an up arrow.
                    if (rt_desc.isExpanded()) {
                        rt_desc.collapse();
                        tvexpandview.setText(R.string.loadmoretext);
                        tvexpandview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null, null, null);
                    } else {
                        rt_desc.expand();
                        tvexpandview.setText(R.string.cloaseloadmoretext);
                        tvexpandview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp), null, null, null);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as initExpandView, applied to the resume text and its own toggle button and
     * label.
     */
    public void initExpandView_resume() {
        try {
            rt_resume.setAnimationDuration(1000L);
            rt_resume.setInterpolator(new OvershootInterpolator());
            rt_resume.setExpandInterpolator(new OvershootInterpolator());
            rt_resume.setCollapseInterpolator(new OvershootInterpolator());


            // Replaced by the next registration on the same button, so the state-checking handler
            // below is the active one.
            llbutton_toggle_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rt_resume.toggle();
                    tvexpandview_resume.setText(rt_resume.isExpanded() ? R.string.cloaseloadmoretext : R.string.loadmoretext);
                }
            });


            llbutton_toggle_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (rt_resume.isExpanded()) {
                        rt_resume.collapse();
                        tvexpandview_resume.setText(R.string.loadmoretext);
                        tvexpandview_resume.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null, null, null);
                    } else {
                        rt_resume.expand();
                        tvexpandview_resume.setText(R.string.cloaseloadmoretext);
                        tvexpandview_resume.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp), null, null, null);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the adapter, the empty course list and a vertical layout manager. The adapter is not
     * attached here; Responce attaches it on the first load.
     */
    @SuppressLint("WrongConstant")
    private void create_adapter() {

        adapter = new Adapter_TrainsProduct_All(contInst,"train");


        listinfo = new ArrayList<>();


        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);


        // With nested scrolling off, the course list scrolls together with its parent instead of
        // on its own.
        rv_corse.setNestedScrollingEnabled(false);
        rv_corse.setHasFixedSize(true);
        rv_corse.setLayoutManager(mLayoutManager);


    }
    /**
     * Starts a fresh load from page 1 and installs the endless-scroll listener; without a
     * connection it only shows the no-network layout and sends no request.
     */
    public void initi_list() {
        try {
            if (Global.NetworkConnection(contInst)) {
                // Resetting to 1 makes showWait use the full-screen loader and makes Responce
                // clear the old list. Setting mHaveMoreDataToLoad to false makes Responce attach
                // the adapter again.
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                first_loading=true;
                teachersSinglePreseter.get_Teacher(teacherUuid, current_paging, 0);


                // Clearing first keeps retries from stacking several listeners, each of which
                // would fire its own request.
                rv_corse.clearOnScrollListeners();
                rv_corse.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        // The counter goes up on every load-more event, even when no request is
                        // sent; the request itself uses the page number that the scroll listener
                        // tracks.
                        current_paging=  current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            teachersSinglePreseter.get_Teacher(teacherUuid, current_page, 0);
                        }
                    }
                });

            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Responce(Ser_Teacher_Single info) {
        try {
            tv_name.setText(info.getDetail().getFullName());

        // The image URL is the stored file base URL followed by the relative image path from the
        // response; it is cached on disk and cropped to a circle, with a placeholder while
        // loading.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url()+info.getDetail().getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iv_teacher_img);

            // Shows the product count followed by a fixed text label.
            tv_count_course.setText(info.getDetail().getProductCount()+" دوره آموزشی");



        // An empty description hides the whole description block, including its toggle.
        if(info.getDetail().getDescription().equals("")){
            ll_desc.setVisibility(View.GONE);
        }

        else{

            rt_desc.setRichText(""+info.getDetail().getDescription(),
                    new RichText.OnRichTextImageClickListener() {
                        @Override
                        public void imageClicked(final List<String> imageUrls, final int position) {

                            // The click callback gets a List, but putStringArrayListExtra needs an
                            // ArrayList, so the URLs are copied over.
                            ArrayList<String> arr_img=new ArrayList<>();
                            for (int i = 0; i < imageUrls.size(); i++) {
                                arr_img.add(imageUrls.get(i));
                            }
                            // URLs that carry the "ThisIsVideo" marker open the video player with
                            // the marker removed and type "online". Any other URL opens the
                            // picture viewer at the clicked index with the full URL list.
                            if (imageUrls.get(position).contains("ThisIsVideo")) {
                                Intent Int_video_play = new Intent(contInst, Act_VideoPlayer.class);
                                Int_video_play.putExtra("file_name", imageUrls.get(position).replace("ThisIsVideo", ""));
                                Int_video_play.putExtra("type", "online");
                                startActivity(Int_video_play);
                            } else {
                                Intent int_show_picture = new Intent(contInst, Act_ShowPic_adpter.class);
                                int_show_picture.putExtra("img_count", imageUrls.size());
                                int_show_picture.putExtra("img_position", position);
                                int_show_picture.putStringArrayListExtra("img_url", arr_img);
                                startActivity(int_show_picture);
                            }

                        }
                    });




            // Posting defers the measurement until after layout; before that getLayout() can
            // return null, and that exception would be caught and logged.
            rt_desc.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lineCount = rt_desc.getLayout().getLineCount();
                        // With 1 to 4 lines the toggle is hidden, since there is nothing to
                        // expand. With 0 lines or 5 or more lines it is shown. For example, 3
                        // lines hides it and 7 lines shows it.
                        if (lineCount < 5) {
                            if (lineCount > 0) {
                                llbutton_toggle.setVisibility(View.GONE);
                            } else {
                                llbutton_toggle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llbutton_toggle.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

            // The resume is checked for null before equals, so a missing resume and an empty one
            // both hide the resume block.
            if(info.getDetail().getResume() ==null){

                ll_teacher_resume.setVisibility(View.GONE);

            }else{
                if(info.getDetail().getResume().equals("")){

                    ll_teacher_resume.setVisibility(View.GONE);

                }else{

                    rt_resume.setRichText(""+info.getDetail().getResume(),
                            new RichText.OnRichTextImageClickListener() {
                                @Override
                                public void imageClicked(final List<String> imageUrls, final int position) {

                                    ArrayList<String> arr_img=new ArrayList<>();
                                    for (int i = 0; i < imageUrls.size(); i++) {
                                        arr_img.add(imageUrls.get(i));
                                    }
                                    if (imageUrls.get(position).contains("ThisIsVideo")) {
                                        Intent Int_video_play = new Intent(contInst, Act_VideoPlayer.class);
                                        Int_video_play.putExtra("file_name", imageUrls.get(position).replace("ThisIsVideo", ""));
                                        Int_video_play.putExtra("type", "online");
                                        startActivity(Int_video_play);
                                    } else {
                                        Intent int_show_picture = new Intent(contInst, Act_ShowPic_adpter.class);
                                        int_show_picture.putExtra("img_count", imageUrls.size());
                                        int_show_picture.putExtra("img_position", position);
                                        int_show_picture.putStringArrayListExtra("img_url", arr_img);
                                        startActivity(int_show_picture);
                                    }

                                }
                            });


                    // Same deferred measurement and 1-to-4-line rule as the description, applied
                    // to the resume toggle.
                    rt_resume.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                lineCount_resume = rt_resume.getLayout().getLineCount();
                                if (lineCount_resume < 5) {
                                    if (lineCount_resume > 0) {
                                        llbutton_toggle_resume.setVisibility(View.GONE);
                                    } else {
                                        llbutton_toggle_resume.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    llbutton_toggle_resume.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }



            // Only a first-page response replaces the old courses; later pages are appended to
            // what is already there.
            if (current_paging == 1) {
                if (!listinfo.isEmpty()) {
                    listinfo.clear();
                }
            }

            listinfo.addAll(info.getData());

            // The adapter is handed the shared list each time, so it reflects all pages loaded so
            // far.
            adapter.setData(listinfo);


            // The "no items" text depends on the total across all pages, not on this page alone.
            int count_test = listinfo.size();
            if (!(count_test == 0)) {
                tvNoitem.setVisibility(View.GONE);

            } else {
                tvNoitem.setVisibility(View.VISIBLE);


            }

            // mHaveMoreDataToLoad still holds the previous page's result here. After initi_list
            // reset it to false, the first response attaches the adapter, and later pages only
            // notify it.
            if (!mHaveMoreDataToLoad) {
                rv_corse.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }



            // A full page means more may follow. For example, with perPage 10, a page of 10 sets
            // the flag to true and a later page of 4 sets it to false, which stops further
            // requests.
            if (info.getData().size() == info.getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;

            } else {
                mHaveMoreDataToLoad = false;

            }


            // Each key/value pair updates one handle field and its icon; when the list is null,
            // the fields keep their earlier values.
            if (info.getSocial_media() != null) {
                for (int i = 0; i < info.getSocial_media().size(); i++) {
                    social(info.getSocial_media().get(i).getKey(), info.getSocial_media().get(i).getValue());
                }
            }

            // The social row is hidden only when all five handles are empty; it is never made
            // visible again here.
            if (insta.length() == 0 &&
                    telegram.length() == 0 &&
                    twitter.length() == 0 &&
                    facebook.length() == 0 &&
                    site.length() == 0) {

                cl_socialnetwork.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the value for a known key and shows the matching icon only when the value is
     * non-empty. The keys are "telegram", "facebook", "instagram", "twitter" and "site".
     */
    private  void social(String key,String value){
        switch (key) {
            case "telegram":
                telegram=value;
                if(telegram.length()==0){
                    iv_telegram.setVisibility(View.GONE);
                }else{
                    iv_telegram.setVisibility(View.VISIBLE);
                }



                break;
            case "facebook":
                facebook=value;
                if(facebook.length()==0){
                    iv_facebook.setVisibility(View.GONE);
                }else{
                    iv_facebook.setVisibility(View.VISIBLE);
                }

                break;
            case "instagram":
                insta=value;
                if(insta.length()==0){
                    iv_insta.setVisibility(View.GONE);
                }else{
                    iv_insta.setVisibility(View.VISIBLE);
                }
                break;

            case "twitter":
                twitter=value;
                if(twitter.length()==0){
                    iv_tweiter.setVisibility(View.GONE);
                }else{
                    iv_tweiter.setVisibility(View.VISIBLE);
                }
                break;
            case "site":
                site=value;
                if(site.length()==0){
                    iv_site.setVisibility(View.GONE);
                }else{
                    iv_site.setVisibility(View.VISIBLE);
                }
                break;


            // Unknown keys are ignored, so they change neither a field nor an icon.
            default:
                break;
        }
    }

    /**
     * Opens the site value as a URI with any app that can view it; when no such app exists, the
     * error is only logged.
     */
    public void iv_site() {
        Intent iResume = new Intent(Intent.ACTION_VIEW);
        iResume.setData(Uri.parse(site));
        try {
            startActivity(iResume);
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
        }

    }
    /**
     * First targets the Instagram app package with the profile URL; if that app is missing, it
     * retries the same URL without a package so any browser can handle it.
     */
    public void iv_insta() {
        Intent iInsta = new Intent(Intent.ACTION_VIEW);
        iInsta = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://instagram.com/" + insta);
        iInsta.setData(uri);
        iInsta.setPackage("com.instagram.android");
        try {
            startActivity(iInsta);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + insta)));
        }
    }
    /**
     * Opens the twitter.com profile URL built from the stored handle; the catch block makes the
     * same request again.
     */
    public void iv_tweiter() {
        Intent iFaceBook = new Intent(Intent.ACTION_VIEW);


        try {
            iFaceBook.setData(Uri.parse("https://twitter.com/" + twitter));
            startActivity(iFaceBook);
        } catch (Exception e) {


            iFaceBook.setData(Uri.parse("https://twitter.com/" + twitter));
            startActivity(iFaceBook);

        }
    }
    /**
     * Opens the facebook.com profile URL built from the stored handle, using the same
     * try-and-repeat pattern as the twitter handler.
     */
    public void iv_facebook() {
        Intent iFaceBook = new Intent(Intent.ACTION_VIEW);


        try {
            iFaceBook.setData(Uri.parse("https://facebook.com/" + facebook));
            startActivity(iFaceBook);
        } catch (Exception e) {


            iFaceBook.setData(Uri.parse("https://facebook.com/" + facebook));
            startActivity(iFaceBook);

        }
    }
    /**
     * With a handle it first targets the Telegram app and falls back to any viewer for the same
     * telegram.me URL; with no handle it shows a short toast instead.
     */
    public void iv_telegram() {

        if(telegram.length()!=0){
            Intent iTelegram = new Intent(Intent.ACTION_VIEW);
            iTelegram.setData(Uri.parse("http://telegram.me/"+telegram));
            iTelegram.setPackage("org.telegram.messenger");
            try
            {
                startActivity(iTelegram);
            }
            catch (ActivityNotFoundException  a)
            {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://telegram.me/"+telegram)));
            }

        }else{
            Toast.makeText(Act_Teachers_Single.this, "فعلا در دسترس نمی باشد", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void showWait() {

        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        if (current_paging == 1) {
            cl_main.setVisibility(View.GONE);
            rlloading.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            cl_main.setVisibility(View.VISIBLE);
            rlloading.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        rlloading.setVisibility(View.GONE);

        noWifiLayout.setVisibility(View.GONE);
        cl_main.setVisibility(View.VISIBLE);

        retryLayout.setVisibility(View.GONE);

        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Teacher_Single body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so nothing visible changes while a logout request runs.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            // The flag values are distinct bits, so adding them gives the same result as OR-ing
            // them. Splash starts in a fresh task and every earlier activity is removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK); //باز کردن اکتیویتی موردنظر و بستن تمام اکتیویتی های قبلی
            contInst.startActivity(intent);
            Toast.makeText(contInst,"خارج شدید"  , Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK); //باز کردن اکتیویتی موردنظر و بستن تمام اکتیویتی های قبلی
        contInst.startActivity(intent);
        Toast.makeText(contInst,"خارج شدید"  , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change listResponse) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK); //باز کردن اکتیویتی موردنظر و بستن تمام اکتیویتی های قبلی
            contInst.startActivity(intent);
            Toast.makeText(contInst,"خارج شدید"  , Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the screen with the scale animation pair; overridePendingTransition must follow
     * finish() to apply to this exit.
     */
    public void ivback() {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
    public void tvAll_tryconnection(View v) {


        initi_list();

    }

    @Override
    public void SetLogOut() {
        try {
            teachersSinglePreseter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
            Intent intent = new Intent(Act_Teachers_Single.this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            finish();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sizes the teacher photo from Global.getSizeScreen: if that returns 1080, the height becomes
     * 1080/4 = 270 and the width 1080/3 = 360, using integer division.
     */
    private  void setSize(){
        ViewGroup.LayoutParams params = iv_teacher_img.getLayoutParams();
        params.height = Global.getSizeScreen(contInst)/ 4;
        params.width = Global.getSizeScreen(contInst)/ 3;

        iv_teacher_img.setLayoutParams(params);
    }

}
