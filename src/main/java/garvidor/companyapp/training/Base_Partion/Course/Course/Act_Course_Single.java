/*
 * Shows one course product: a half-screen image slider on top and, below it, a non-swipeable pager
 * with four pages (description, video, voice, PDF), where each tab button switches the page and
 * the matching header layouts. The fragments call back into this activity through change_view,
 * show_downloaded_ornot, get_slider, play_video and the wait and retry helpers. Those calls fill
 * fields such as price, fileIndex and fileTabType, which the download and online buttons read
 * later. Price codes decide whether a file can be downloaded or played online, and playback is
 * handed to Act_VideoPlayer, with online links decrypted first.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;

public class Act_Course_Single extends AppCompatActivity {
    /**
     * Static, so every instance of this activity shares one value; setConfigs sets it from the
     * loaded configuration on each onCreate.
     */
    public static boolean isExistOnline = false;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public ViewPager sliderPager;
    public NonSwipeableViewPager contentPager;
    /**
     * Read from the "product_uuid" intent extra in onCreate and handed to all four fragments in
     * initiFragments, so it must be set before that call.
     */
    public String productUuid;
    public RelativeLayout videoLayout;
    /**
     * Set to this in onCreate before any helper runs; the helpers pass it as their Context, so it
     * is null until then.
     */
    public Act_Course_Single activity;
    public LinearLayout descriptionBackground;
    public RelativeLayout voiceLayout;
    public RelativeLayout downloadedVoiceLayout;
    public RelativeLayout pdfLayout;
    public RelativeLayout downloadedPdfLayout;
    public LinearLayout notDownloadedVideoLayout;
    public LinearLayout notDownloadedPdfLayout;
    public LinearLayout notDownloadedVoiceLayout;
    public View descriptionTabBackground;
    public TextView descriptionTab;
    public RelativeLayout fentetroLayout;
    public View videoBackground;
    public TextView videoTab;
    public View voiceBackground;
    public TextView voiceTab;
    public View pdfBackground;
    public TextView pdfTab;
    public RelativeLayout sliderLayout;
    public CircleIndicator sliderIndicator;
    public CollapsingToolbarLayout toolbarLayout;
    public RelativeLayout mainLayout;
    public CustomTextView downloadVideoButton;
    public CustomTextView downloadVoiceButton;
    public CustomTextView downloadPdfButton;
    public ImageView pdfShadow;
    public ImageView videoCover;
    public ImageView pdfCover;
    public ImageView voiceCover;
    public ClsSharedPreference preferences;
    /**
     * Set by change_view from the fragment's FileIndex argument; tv_download and tv_online pass it
     * back to the fragment as the index of the file to act on.
     */
    public int fileIndex;
    /**
     * Set by change_view from typefile; tv_download uses it to pick the fragment (1 video, 2
     * voice, 3 PDF), and any other value makes that button do nothing.
     */
    public int fileTabType;
    public RelativeLayout pdfColorLayout;
    public RelativeLayout voiceColorLayout;
    public RelativeLayout videoColorLayout;
    public String courseImage;
    public String trainImage;
    public String courseId;
    public String trainId;
    public String courseName;
    public String trainName;
    public String fileIdentifier;
    public String fileName;
    public String fileImage;
    public RelativeLayout descriptionLayout;
    /**
     * The declaration order of these four fragments matches the order initiFragments adds them to
     * the pager, which gives pages 0 to 3.
     */
    public final Frg_Description descriptionFragment = new Frg_Description();
    public final Frg_Type_File videoFragment = new Frg_Type_File();
    public final Frg_Type_File voiceFragment = new Frg_Type_File();
    public final Frg_Type_File pdfFragment = new Frg_Type_File();
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Holds the url of the last offline playback that play_video started; onPause only checks it.
     */
    public String offlineFileName;
    /**
     * Either "offline" or "online", set by play_video; openFullscreenDialog compares it with
     * "offline", so it must be set before the full-screen button is used.
     */
    public String playType;
    public ImageView screenRotateButton;
    public RelativeLayout fullscreenFentetroLayout;
    public FrameLayout mediaFrame;
    public RelativeLayout onlinePlayLayout;
    public RelativeLayout onlinePlayDlLayout;
    /**
     * File id of the last offline playback; insert_watched_file stores it in the viewed-file
     * record.
     */
    public String currentFileId;
    private Dialog mFullScreenDialog;
    private FrameLayout mFullScreenButton;
    private SimpleExoPlayerView mExoPlayerView;
    private ImageView mFullScreenIcon;
    private ProgressDialog mProgressDialog;
    private ImageView exo_play;
    //---------------------------------------------------------------------------------------------------[ANIM SLIDER]
    private static int PAUSE_TIME_OUT = 5000;
    /**
     * Delay in milliseconds between automatic slide changes: 5000 gives one page step every five
     * seconds.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    /**
     * Longer delay used after the user lifts a finger from the slider, so a manual swipe stays on
     * screen for ten seconds before auto-advance resumes.
     */
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Replaced by runnable() each time the auto-slide loop is restarted, so callbacks must be
     * removed from the current instance before it is replaced.
     */
    private Handler handler_slider;
    private boolean active_price;
    private Runnable animateViewPager;
    /**
     * True while the user is dragging the slider; onNextSlide checks it and stops rescheduling
     * itself while it is true.
     */
    private boolean stopSliding = false;
    private List<Obj_Slider> listSlider;
    private DbAdapter dbAdapter;

    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Formatted by getCurrentTimeUsingCalendar; start_date is taken when offline playback starts
     * and end_date when the viewed record is written.
     */
    private String end_date = "";
    private String start_date = "";
    private String time_video = "";
    private boolean pause_videoplayer = false;
    private MediaSource videoSource;

    private List<Obj_Configs> configs;
    private String price;
    private String course_price;

    /**
     * Bundle keys read in onCreate to restore the player window, position and full-screen flag
     * after recreation.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private boolean mExoPlayerFullscreen = false;
    private boolean pause_video = false;
    private int mResumeWindow;
    private long mResumePosition;

    public Act_Course_Single() {
        // the handler is not kept
        new Handler();
    }

    /**
     * Looks up every view from activity_course_single and wires each click target to its handler,
     * so it must run after setContentView and before any method that touches these fields.
     */
    private void _bindViews() {
        descriptionTabBackground = findViewById(R.id.view_description);
        descriptionTab = findViewById(R.id.tv_description);
        fentetroLayout = findViewById(R.id.rl_fentetro);
        videoBackground = findViewById(R.id.view_video);
        videoTab = findViewById(R.id.tv_video);
        voiceBackground = findViewById(R.id.view_voice);
        voiceTab = findViewById(R.id.tv_voice);
        pdfBackground = findViewById(R.id.view_Pdf);
        pdfTab = findViewById(R.id.tv_Pdf);
        final CoordinatorLayout mainCoordinatorLayout = findViewById(R.id.cl_Main);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        loadingLayout = findViewById(R.id.rlLoading);
        retryLayout = findViewById(R.id.rlRetry);
        sliderLayout = findViewById(R.id.rlLp_slider);
        sliderPager = findViewById(R.id.view_pager_slider);
        sliderIndicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.viewpager);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        mainLayout = findViewById(R.id.rl_Main);
        videoLayout = findViewById(R.id.rlVideo);
        descriptionBackground = findViewById(R.id.rl_downloaded);
        notDownloadedVideoLayout = findViewById(R.id.ll_not_download);
        voiceLayout = findViewById(R.id.rlVoice);
        downloadedVoiceLayout = findViewById(R.id.rl_downloaded_voice);
        notDownloadedVoiceLayout = findViewById(R.id.ll_not_download_voice);
        pdfLayout = findViewById(R.id.rlPdf);
        downloadedPdfLayout = findViewById(R.id.rl_downloaded_pdf);
        notDownloadedPdfLayout = findViewById(R.id.ll_not_download_pdf);
        final TextView waitTextView = findViewById(R.id.tvWait);
        downloadVideoButton = findViewById(R.id.tv_download);
        downloadPdfButton = findViewById(R.id.tv_download_pdf);
        downloadVoiceButton = findViewById(R.id.tv_download_voice);
        pdfShadow = findViewById(R.id.iv_shadowpdf);
        videoCover = findViewById(R.id.iv_cover);
        final ImageView videoShadow = findViewById(R.id.iv_shadow);
        final ImageView voiceShadow = findViewById(R.id.iv_shadowvoice);
        pdfCover = findViewById(R.id.iv_cover_Pdf);
        voiceCover = findViewById(R.id.iv_cover_voice);
        pdfColorLayout = findViewById(R.id.rl_pdf_color);
        voiceColorLayout = findViewById(R.id.rl_voice_color);
        videoColorLayout = findViewById(R.id.rl_video_color);
        descriptionLayout = findViewById(R.id.rl_dec);
        screenRotateButton = findViewById(R.id.iv_screen_rotate);
        fullscreenFentetroLayout = findViewById(R.id.rl_fentetro_fullScreen);
        mediaFrame = findViewById(R.id.main_media_frame);
        onlinePlayLayout = findViewById(R.id.rl_online_play);
        onlinePlayDlLayout = findViewById(R.id.rl_online_play_dl);

        // Several buttons share one action: all the tap and download buttons end in tv_download,
        // the two online buttons in tv_online, and the two fentetro buttons in tv_fentetro.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener((View view) -> onTryConnectionClick(view));
        findViewById(R.id.tvRetry).setOnClickListener((View view) -> onTryConnectionAltClick(view));
        findViewById(R.id.ivBack).setOnClickListener((View view) -> onBackClick(view));
        findViewById(R.id.tv_play).setOnClickListener((View view) -> onVideoTapClick(view));
        findViewById(R.id.tv_download).setOnClickListener((View view) -> onDownloadVideoClick(view));
        findViewById(R.id.tv_download_pdf).setOnClickListener((View view) -> onDownloadPdfClick(view));
        findViewById(R.id.tv_download_voice).setOnClickListener((View view) -> onDownloadVoiceClick(view));
        findViewById(R.id.tv_play_voice).setOnClickListener((View view) -> onVoiceTapClick(view));
        findViewById(R.id.tv_play_pdf).setOnClickListener((View view) -> onPdfTapClick(view));
        findViewById(R.id.tv_online).setOnClickListener((View view) -> onOnlinePlayClick(view));
        findViewById(R.id.tv_online_dl).setOnClickListener((View view) -> onOnlineAltClick(view));
        findViewById(R.id.tv_video).setOnClickListener((View view) -> onVideoTabClick(view));
        findViewById(R.id.tv_voice).setOnClickListener((View view) -> onVoiceTabClick(view));
        findViewById(R.id.tv_Pdf).setOnClickListener((View view) -> onPdfTabClick(view));
        findViewById(R.id.tv_description).setOnClickListener((View view) -> onDescriptionTabClick(view));
        findViewById(R.id.tv_fentetro).setOnClickListener((View view) -> onFentetroTapClick(view));
        findViewById(R.id.tv_fentetro_fullScreen).setOnClickListener((View view) -> onFullscreenFentetroClick(view));
        findViewById(R.id.iv_screen_rotate).setOnClickListener((View view) -> onScreenRotateClick(view));
    }

    /**
     * Reverses openFullscreenDialog: forces portrait if the user rotated to landscape, hides the
     * overlay controls, moves the player view back into main_media_frame, and resets the icon. Any
     * exception, for example a null player view, is only logged, and the steps after it are
     * skipped.
     */
    private void closeFullscreenDialog() {
        try {
            // Landscape is only requested through screen_rotate, so returning to portrait undoes
            // that choice before the inline layout is shown again.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            screenRotateButton.setVisibility(View.GONE);
            fullscreenFentetroLayout.setVisibility(View.GONE);
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
            mExoPlayerFullscreen = false;
            mFullScreenDialog.dismiss();
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_expand));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the full-screen and play buttons inside the player's controller layout and attaches
     * listeners. The full-screen button toggles by mExoPlayerFullscreen, and the play button asks
     * to stop PlayerService first if that service is running.
     */
    private void initFullscreenButton() {
        try {
            PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
            exo_play = controlView.findViewById(R.id.exo_play);
            mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mExoPlayerFullscreen)
                        openFullscreenDialog();
                    else
                        closeFullscreenDialog();
                }
            });
            exo_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback here and in PlayerService are not meant to run together; the stop
                    // dialog lets the user shut the service down before retrying.
                    boolean isServiceAlive = isMyServiceRunning(PlayerService.class);
                    if (isServiceAlive) {
                        showdialog_stop();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full-screen dialog with a black, title-less, full-screen theme; its back key
     * first moves the player back inline and then dismisses the dialog through
     * super.onBackPressed.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * Sizes the slider to half the value from Global.getSizeScreen, attaches the adapter and
     * indicator, and starts the auto-advance loop with a first step after ANIM_VIEWPAGER_DELAY;
     * any failure is logged and leaves the slider static.
     */
    private void initSlider(List<Obj_Slider> listSlider) {
        try {
            final ViewGroup.LayoutParams layoutParams = sliderLayout.getLayoutParams();
            layoutParams.height = Global.getSizeScreen(activity) / 2;
            sliderLayout.setLayoutParams(layoutParams);
            final ImageSlideAdapter imageSlideAdapterInst = new ImageSlideAdapter(activity, listSlider);
            imageSlideAdapterInst.registerDataSetObserver(sliderIndicator.getDataSetObserver());
            sliderPager.setOnPageChangeListener(new PageChangeListener());
            // Touches are routed to onSliderTouch so a drag pauses auto-advance and lifting the
            // finger restarts it.
            sliderPager.setOnTouchListener((View view, MotionEvent motionEvent) -> onSliderTouch(listSlider, view, motionEvent));
            sliderPager.setAdapter(new ImageSlideAdapter(activity, listSlider));
            sliderIndicator.setViewPager(sliderPager);
            // runnable must run before postDelayed, since it creates the handler and the runnable
            // that this call schedules.
            runnable(listSlider.size());
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the running services reported by ActivityManager and compares each class name with the
     * given class; it returns true on the first match and false if none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    void onTryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    void onTryConnectionAltClick(View view) {
        clicktvAll_tryconnection();
    }

    void onBackClick(View view) {
        back();
    }

    void onVideoTapClick(View view) {
        tv_download();
    }

    void onDownloadVideoClick(View view) {
        tv_download();
    }

    void onDownloadPdfClick(View view) {
        tv_download();
    }

    void onDownloadVoiceClick(View view) {
        tv_download();
    }

    void onVoiceTapClick(View view) {
        tv_download();
    }

    private void onPdfTapClick(View view) {
        tv_download();
    }

    void onOnlinePlayClick(View view) {
        tv_online();
    }

    void onOnlineAltClick(View view) {
        tv_online();
    }

    void onVideoTabClick(View view) {
        tv_video(view);
    }

    void onVoiceTabClick(View view) {
        tv_voice(view);
    }

    void onPdfTabClick(View view) {
        tv_Pdf(view);
    }

    void onDescriptionTabClick(View view) {
        tv_description(view);
    }

    void onFentetroTapClick(View view) {
        tv_fentetro();
    }

    void onFullscreenFentetroClick(View view) {
        tv_fentetro();
    }

    void onScreenRotateClick(View view) {
        screen_rotate();
    }

    /**
     * Stops the parent from taking over the gesture, then pauses auto-advance on the first
     * ACTION_MOVE and restarts it on ACTION_UP with the longer 10000 ms delay. A null or empty
     * list makes ACTION_UP do nothing. Returning false leaves the event to the ViewPager so
     * swiping still works.
     */
    boolean onSliderTouch(List listSlider, View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handler_slider != null) {
                    if (!stopSliding) {
                        // The flag makes only the first move event of a drag remove the pending
                        // callback; later move events skip it.
                        stopSliding = true;
                        handler_slider.removeCallbacks(animateViewPager);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listSlider != null) {
                    if (listSlider.size() != 0) {
                        stopSliding = false;
                        // A new handler and runnable are made here, so the loop that resumes runs
                        // on the new handler instance.
                        runnable(listSlider.size());
                        handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Advances the slider one page and schedules itself again. With 4 images, page 3 wraps to page
     * 0 without animation, and page 1 goes to page 2 with animation. When stopSliding is true it
     * neither moves nor reposts, which ends the loop.
     */
    private void onNextSlide(int imageCount) {
        if (!stopSliding) {
            if (sliderPager.getCurrentItem() == imageCount - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            handler_slider.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * Moves the player view, the rotate button and the fentetro layout out of the activity into
     * the full-screen dialog. The rotate button is placed top-left and the fentetro layout
     * top-right with padding_medium margins, and then the dialog is shown. The fentetro layout
     * appears only for offline play, and only when config entry 19 has type 20 and status 1.
     */
    private void openFullscreenDialog() {
        try {
            if (playType.equals("offline")) {
                screenRotateButton.setVisibility(View.VISIBLE);
                // configs comes from Splash.GetConfigs in setConfigs; a list shorter than 20
                // entries throws here, and the catch below then leaves the dialog closed.
                if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 1) {
                    fullscreenFentetroLayout.setVisibility(View.VISIBLE);
                }
            } else {
                screenRotateButton.setVisibility(View.VISIBLE);
                fullscreenFentetroLayout.setVisibility(View.GONE);
            }
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            ((ViewGroup) screenRotateButton.getParent()).removeView(screenRotateButton);
            ((ViewGroup) fullscreenFentetroLayout.getParent()).removeView(fullscreenFentetroLayout);
            mFullScreenDialog.addContentView(mExoPlayerView,
                                             new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                        ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenDialog.addContentView(screenRotateButton,
                                             new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                        ViewGroup.LayoutParams.WRAP_CONTENT));
            mFullScreenDialog.addContentView(fullscreenFentetroLayout,
                                             new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                        ViewGroup.LayoutParams.WRAP_CONTENT));
            // FLAG_SECURE is set again on the activity window whenever the player changes
            // container.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // The cast holds because addContentView places these views in a FrameLayout, so their
            // layout params are FrameLayout params at this point.
            FrameLayout.LayoutParams rotateLL = (FrameLayout.LayoutParams) screenRotateButton.getLayoutParams();
            rotateLL.setMargins((int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                (int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                (int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                (int) (activity.getResources().getDimension(R.dimen.padding_medium)));
            rotateLL.gravity = Gravity.LEFT;
            FrameLayout.LayoutParams fentetroLL = (FrameLayout.LayoutParams) fullscreenFentetroLayout.getLayoutParams();
            fentetroLL.setMargins((int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                 (int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                 (int) (activity.getResources().getDimension(R.dimen.padding_medium)),
                                 (int) (activity.getResources().getDimension(R.dimen.padding_medium)));
            fentetroLL.gravity = Gravity.RIGHT;
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_skrink));
            mExoPlayerFullscreen = true;
            mFullScreenDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the configuration list and turns online play off only when entry 23 has type 24 and
     * status 0; any other value at that index turns it on. If loading or indexing throws, both
     * online layouts keep their layout visibility and isExistOnline keeps its earlier value.
     */
    private void setConfigs() {
        try {
            configs = Splash.GetConfigs(activity);
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0) {
                isExistOnline = false;
                onlinePlayLayout.setVisibility(View.GONE);
                onlinePlayDlLayout.setVisibility(View.GONE);
            } else {
                isExistOnline = true;
                onlinePlayLayout.setVisibility(View.VISIBLE);
                onlinePlayDlLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before stopping the background player. The OK action sends
     * PlayerService the stopservicep action intent, but only if the service is still running when
     * the user confirms; cancel only dismisses.
     */
    private void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(
                activity, (View view) -> {
            Dialog_CustomeInst.dismiss();
            boolean isServiceAlive = isMyServiceRunning(PlayerService.class);
            if (isServiceAlive) {
                Intent i = new Intent(activity, PlayerService.class);
                i.setAction("garvidor.company.training.component.action.stopservicep");
                startService(i);
            }
        }, (View viewCancel) -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setMessag("برای پخش ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Highlights the tab whose TextView is passed, by reference comparison, and greys out the
     * other three. It also shows that tab's colour layout and hides the other colour layouts; any
     * TextView that is not one of the four changes nothing.
     */
    public void ChangeBtn(TextView tv) {
        try {
            if (tv == descriptionTab) {
                descriptionTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                videoTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                voiceTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                pdfTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                descriptionTabBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                videoBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                voiceBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                descriptionTabBackground.setVisibility(View.VISIBLE);
                pdfColorLayout.setVisibility(View.GONE);
                videoColorLayout.setVisibility(View.GONE);
                voiceColorLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else if (tv == videoTab) {
                descriptionTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                videoTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                voiceTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                pdfTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                descriptionTabBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                videoBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                voiceBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                videoBackground.setVisibility(View.VISIBLE);
                pdfColorLayout.setVisibility(View.GONE);
                videoColorLayout.setVisibility(View.VISIBLE);
                voiceColorLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
            } else if (tv == voiceTab) {
                descriptionTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                videoTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                voiceTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                pdfTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                descriptionTabBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                videoBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                voiceBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                pdfBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfColorLayout.setVisibility(View.GONE);
                videoColorLayout.setVisibility(View.GONE);
                voiceColorLayout.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.GONE);
                voiceBackground.setVisibility(View.VISIBLE);
            } else if (tv == pdfTab) {
                descriptionTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                videoTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                voiceTab.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
                pdfTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                descriptionTabBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                videoBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                voiceBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                pdfBackground.setVisibility(View.VISIBLE);
                pdfColorLayout.setVisibility(View.VISIBLE);
                videoColorLayout.setVisibility(View.GONE);
                voiceColorLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by a fragment when a file is selected. It stores the course and file data that
     * play_video later passes on, and it sets the three download buttons' text and icon from price
     * and active_price. Note the crossed mapping: courseId takes id_category, trainId takes
     * id_course and fileIdentifier takes id_train.
     */
    public void change_view(boolean pdf_buy, int FileIndex, int typefile, String book_img, String logo_img,
                            String id_category, String id_course, String name_category,
                            String name_course, String id_file, String id_train, String name_file,
                            String img_file, String price, boolean active_price, String course_price,
                            String type_buy_product) {
        this.courseImage = book_img;
        this.trainImage = logo_img;
        this.courseId = id_category;
        this.trainId = id_course;
        this.courseName = name_category;
        this.trainName = name_course;
        this.fileIdentifier = id_train;
        this.price = price;
        this.active_price = active_price;
        this.course_price = course_price;

        try {
            // Because && binds tighter than ||, this reads as !active_price && (price is "-1" or
            // "-3"). In that case every not-downloaded layout is shown with lock icons, and
            // fileIndex and fileTabType are not updated.
            if (!active_price && price.equals(String.valueOf(-1)) || !active_price && price.equals(String.valueOf(-3))) {
                descriptionBackground.setVisibility(View.GONE);
                notDownloadedVideoLayout.setVisibility(View.VISIBLE);
                notDownloadedPdfLayout.setVisibility(View.VISIBLE);
                notDownloadedVoiceLayout.setVisibility(View.VISIBLE);
                downloadedPdfLayout.setVisibility(View.GONE);
                downloadedVoiceLayout.setVisibility(View.GONE);
                downloadVideoButton.setText(getResources().getString(R.string.download_file));
                downloadVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_lock_white_14dp, 0);
                downloadPdfButton.setText(getResources().getString(R.string.download_file));
                downloadPdfButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_lock_white_14dp, 0);
                downloadVoiceButton.setText(getResources().getString(R.string.download_file));
                downloadVoiceButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_lock_white_14dp, 0);
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(videoCover);
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(voiceCover);
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(pdfCover);
            } else {
                // Reached when active_price is true or price is neither "-1" nor "-3". For
                // example, price "0" or "-2" gives plain download buttons, price "5000" gives buy
                // buttons, and price "-1" with active_price true gives the locked text.
                if (!price.equals(String.valueOf(-1)) && !price.equals(String.valueOf(-3))) {
                    if (price.equals(String.valueOf(-2)) || price.equals(String.valueOf(0))) {
                        downloadVideoButton.setText(getResources().getString(R.string.download_file));
                        downloadVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_download_new, 0);
                        downloadPdfButton.setText(getResources().getString(R.string.download_file));
                        downloadPdfButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_download_new, 0);
                        downloadVoiceButton.setText(getResources().getString(R.string.download_file));
                        downloadVoiceButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_download_new, 0);
                    } else {
                        downloadVideoButton.setText(getResources().getString(R.string.buy_file));
                        downloadVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_coins_white_14dp, 0);
                        downloadPdfButton.setText(getResources().getString(R.string.buy_file));
                        downloadPdfButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_coins_white_14dp, 0);
                        downloadVoiceButton.setText(getResources().getString(R.string.buy_file));
                        downloadVoiceButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.ic_coins_white_14dp, 0);
                    }
                } else {
                    downloadVideoButton.setText("غیر قابل خرید");
                    downloadVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_lock_white_14dp, 0);
                    downloadPdfButton.setText("غیر قابل خرید");
                    downloadPdfButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_lock_white_14dp, 0);
                    downloadVoiceButton.setText("غیر قابل خرید");
                    downloadVoiceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_lock_white_14dp, 0);
                }
                // Only this branch records the file selection, so a later tv_download after a
                // locked selection still acts on the previously selected file.
                fileName = name_file;
                fileImage = img_file;
                fentetroLayout.setVisibility(View.GONE);
                fileIndex = FileIndex;
                fileTabType = typefile;
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(videoCover);
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(voiceCover);
                Glide.with((Context) activity).load(preferences.get_file_url() + img_file)
                        .placeholder(R.drawable.ic_placholder)
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(pdfCover);
                // For a type 1 file the inline media frame is hidden and the PDF shadow is shown
                // until playback starts.
                if (typefile == 1) {
                    mediaFrame.setVisibility(View.GONE);
                    pdfShadow.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes this activity; the back button in the header calls it.
     */
    public void back() {
        finish();
    }

    /**
     * Both retry buttons ask the description fragment to run its initial load again.
     */
    public void clicktvAll_tryconnection() {
        descriptionFragment.initi();
    }

    /**
     * Decrypts an online link. path is Base64-decoded and decrypted with AES/CBC/PKCS5Padding,
     * using the key Global.getkt(index) and a 16-byte IV taken from the bytes of a 16-character
     * string. Any of the declared exceptions reaches play_video, which catches it.
     */
    public String decrypte_link(int index, String path)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] messageByte = path.getBytes();
        byte[] keyByte = Global.getkt(index).getBytes();
        byte[] iv2 = String.valueOf("0000000000000000").getBytes();
        IvParameterSpec iv = new IvParameterSpec(iv2);
        SecretKeySpec newKey = new SecretKeySpec(keyByte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, newKey, iv);
        byte[] decrypted = cipher.doFinal(Base64.decode(messageByte, Base64.DEFAULT));
        // Counts every zero byte anywhere in the result and shortens it by that count from the
        // end; for example, 20 bytes whose last 3 are zero become the first 17 bytes.
        if (decrypted.length > 0) {
            int key_zero_count = 0;
            for (int i = decrypted.length - 1; i >= 0; i--) {
                if (decrypted[i] == 0x00) {
                    key_zero_count++;
                }
            }
            if (key_zero_count > 0) {
                byte[] tmp = new byte[decrypted.length - key_zero_count];
                System.arraycopy(decrypted, 0, tmp, 0, decrypted.length - key_zero_count);
                decrypted = tmp;
            }
        }
        // The remaining bytes are read as UTF-8 to form the file name or url passed to the player.
        return new String(decrypted, "UTF-8");
    }

    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss"; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Called with the slider images once loading ends. An empty list hides the whole collapsing
     * toolbar; otherwise the slider is built. The list is kept so the tab handlers can decide the
     * toolbar's visibility later, and a null list throws here.
     */
    public void get_slider(List<Obj_Slider> listSlider) {
        loadingLayout.setVisibility(View.GONE);
        this.listSlider = listSlider;
        if (listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            initSlider(listSlider);
        }
    }

    /**
     * Builds the pager adapter in a fixed order: description at page 0, video at 1, voice at 2,
     * PDF at 3. The tab handlers depend on these indexes. Each file fragment receives the product
     * uuid, its type code (1, 2 or 3) and this activity for callbacks.
     */
    public void initiFragments() {
        Frg_Type_File pdfFragment = this.pdfFragment;
        Frg_Type_File voiceFragment = this.voiceFragment;
        Frg_Type_File videoFragment = this.videoFragment;
        Frg_Description descriptionFragment = this.descriptionFragment;
        try {
            final Item_ViewPager_File adapter = new Item_ViewPager_File(getSupportFragmentManager());
            adapter.addFragments(descriptionFragment);
            descriptionFragment.set_uuid_typefile(productUuid);
            adapter.addFragments(videoFragment);
            videoFragment.set_uuid_typefile(productUuid, 1, this);
            adapter.addFragments(voiceFragment);
            voiceFragment.set_uuid_typefile(productUuid, 2, this);
            adapter.addFragments(pdfFragment);
            pdfFragment.set_uuid_typefile(productUuid, 3, this);

            contentPager.setAdapter(adapter);
            contentPager.setCurrentItem(0, false);
            // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
            // destroy a fragment and lose its loaded list.
            contentPager.setOffscreenPageLimit(3);

            ChangeBtn(descriptionTab);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one viewed-file record with type "1", using start_date from play_video and now as
     * end_date. The database is opened and closed around the insert, and any failure is logged
     * with no record written.
     */
    public void insert_watched_file() {
        try {
            dbAdapter.open();
            Obj_ViewFile objViewFileInst = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            objViewFileInst.setId_file(currentFileId);
            objViewFileInst.setId_user(preferences.get_uuid());
            objViewFileInst.setTime(time_video);
            objViewFileInst.setType_file("1");
            objViewFileInst.setStart_date(start_date);
            objViewFileInst.setEnd_date(end_date);
            dbAdapter.INSERT_ViewFile(objViewFileInst);
            dbAdapter.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps the base context with ViewPump so its interceptors apply to every view this activity
     * inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Exceptions from the default back handling are caught and logged so they do not end the app.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Setup order matters: layout, then view binding, then activity, and only after that setSize
     * and the fragments, which use both. The three tab-loaded flags are reset to false so each
     * file tab loads its list on its first visit. setConfigs runs last because it changes the
     * online layouts bound earlier.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Restores the player window, position and full-screen state saved under the STATE_* keys
        // when the activity is recreated.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        _bindViews();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        activity = this;
        preferences = new ClsSharedPreference(activity);
        configs = new ArrayList<>();
        // These shared-preference flags record whether each file tab's list has been loaded;
        // tv_video, tv_voice and tv_Pdf set them and load on the first visit only.
        preferences.SetStatusVideoFile(false);
        preferences.SetStatusVoiceFile(false);
        preferences.SetStatusPdfFile(false);

        setSize();
        dbAdapter = new DbAdapter(activity);
        productUuid = getIntent().getStringExtra("product_uuid");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        new DefaultTrackSelector(videoTrackSelectionFactory);
        // Network reads wait at most 8000 ms to connect and 8000 ms to read, and true permits
        // redirects between http and https.
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        final DefaultHttpDataSourceFactory defaultHttpDataSourceFactory =
                new DefaultHttpDataSourceFactory(userAgent, null, 8000,
                                                 8000, true);
        new DefaultDataSourceFactory(this, bandwidthMeter, defaultHttpDataSourceFactory);

        initiFragments();
        setConfigs();
    }

    /**
     * Removes the pending slide step so the handler does not call onNextSlide after this activity
     * is gone.
     */
    @Override
    public final void onDestroy() {
        if (handler_slider != null)
            handler_slider.removeCallbacks(animateViewPager);
        super.onDestroy();
    }

    /**
     * If landscape was requested through screen_rotate, leaving the screen puts the orientation
     * back to portrait.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pause_video = true;
        if (offlineFileName != null) {
            if (!offlineFileName.equals("")) {
            }
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Forces portrait again when the activity returns in case landscape is still requested.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Starts Act_VideoPlayer with the stored course and file data. Offline play passes url as it
     * is, stores the file id and records start_date for insert_watched_file. Online play first
     * decrypts url with key index keyfile; if that throws, the exception is logged and no player
     * starts.
     */
    public void play_video(final int keyfile, final String url, String file_id, String type) {
        try {
            playType = type;
            if (type.equals("offline")) {
                offlineFileName = url;
                currentFileId = file_id;
                descriptionBackground.setVisibility(View.GONE);
                pdfShadow.setVisibility(View.GONE);
                if (mExoPlayerView != null)
                    mediaFrame.setVisibility(View.VISIBLE);
                mediaFrame.setBackgroundColor(getResources().getColor(R.color.black));
                notDownloadedVideoLayout.setVisibility(View.GONE);

                start_date = getCurrentTimeUsingCalendar();
                Intent intent = new Intent(activity, Act_VideoPlayer.class);
                intent.putExtra("file_name", url);
                intent.putExtra("name_course", courseName);
                intent.putExtra("name_train", trainName);
                intent.putExtra("name_file", fileName);
                intent.putExtra("id_file", fileIdentifier);
                intent.putExtra("id_train", trainId);
                intent.putExtra("id_course", courseId);
                intent.putExtra("train_img", trainImage);
                intent.putExtra("course_img", courseImage);
                intent.putExtra("img_file", fileImage);
                intent.putExtra("favVisibility", true);
                intent.putExtra("type", "offline");
                activity.startActivity(intent);
            } else {
                String newFileName = decrypte_link(keyfile, url);
                descriptionBackground.setVisibility(View.GONE);
                pdfShadow.setVisibility(View.GONE);
                Intent intent = new Intent(activity, Act_VideoPlayer.class);
                intent.putExtra("file_name", newFileName);
                intent.putExtra("name_course", courseName);
                intent.putExtra("name_train", trainName);
                intent.putExtra("name_file", fileName);
                intent.putExtra("id_file", fileIdentifier);
                intent.putExtra("id_train", trainId);
                intent.putExtra("id_course", courseId);
                intent.putExtra("train_img", trainImage);
                intent.putExtra("course_img", courseImage);
                intent.putExtra("img_file", fileImage);
                intent.putExtra("favVisibility", true);
                intent.putExtra("type", "online");
                activity.startActivity(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides all three status overlays: loading, retry and no-network.
     */
    public void remove_wait() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    /**
     * Makes a fresh handler and a runnable that advances a slider of the given size; the caller
     * must post it, since nothing is scheduled here.
     */
    public void runnable(final int size) {
        handler_slider = new Handler();
        animateViewPager = () -> onNextSlide(size);
    }

    /**
     * Toggles between sensor portrait and sensor landscape. Any other requested orientation counts
     * as landscape and switches to portrait.
     */
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Sets the main layout's height to half the value from Global.getSizeScreen; a failure is
     * logged and the height from the layout file stays.
     */
    public void setSize() {
        try {
            ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
            layoutParams.height = Global.getSizeScreen(activity) / 2;
            mainLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches a file tab between its downloaded and not-downloaded layouts. Type 1 uses
     * rl_downloaded for the video, type 2 the voice pair and type 3 the PDF pair; any other type
     * changes nothing.
     */
    public void show_downloaded_ornot(boolean downloaded, int typefile) {
        try {
            if (typefile == 1) {
                if (!downloaded) {
                    descriptionBackground.setVisibility(View.GONE);
                    notDownloadedVideoLayout.setVisibility(View.VISIBLE);
                } else {
                    descriptionBackground.setVisibility(View.VISIBLE);
                    notDownloadedVideoLayout.setVisibility(View.GONE);
                }
            } else if (typefile == 2) {
                if (!downloaded) {
                    downloadedVoiceLayout.setVisibility(View.GONE);
                    notDownloadedVoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    downloadedVoiceLayout.setVisibility(View.VISIBLE);
                    notDownloadedVoiceLayout.setVisibility(View.GONE);
                }
            }
            if (typefile == 3) {
                if (downloaded) {
                    downloadedPdfLayout.setVisibility(View.VISIBLE);
                    notDownloadedPdfLayout.setVisibility(View.GONE);
                } else {
                    downloadedPdfLayout.setVisibility(View.GONE);
                    notDownloadedPdfLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void show_wait() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry overlay when a network connection exists, so the failure was not the
     * connection; otherwise it shows the no-network overlay.
     */
    public void try_again() {
        if (Global.NetworkConnection(activity)) {
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens page 3 and loads the PDF list only on the first visit since onCreate. It hides the
     * video and voice headers, and shows the toolbar and slider only when slider images exist.
     */
    public void tv_Pdf(View view) {
        fentetroLayout.setVisibility(View.GONE);
        ChangeBtn(pdfTab);
        contentPager.setCurrentItem(3);
        if (!preferences.getStatusPdfFile()) {
            preferences.SetStatusPdfFile(true);
            pdfFragment.initi_fileList();
        }
        videoLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider == null || listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens page 0, hides every file header, and applies the same toolbar rule as the other tabs;
     * no list load is needed because the description fragment loads its own data.
     */
    public void tv_description(View view) {
        fentetroLayout.setVisibility(View.GONE);
        ChangeBtn(descriptionTab);
        contentPager.setCurrentItem(0);
        videoLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider == null || listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs change_view to have run first, because it reads price. A price other than "-1" or "-3"
     * sends the download to the fragment for fileTabType. "-3" shows a toast. "-1" shows one of
     * two toasts, depending on active_price and course_price; if neither applies, nothing happens.
     */
    public void tv_download() {
        int index = fileIndex;
        if (!price.equals(String.valueOf(-1))) {
            if (!price.equals(String.valueOf(-3))) {
                if (fileTabType == 1) {
                    videoFragment.insertFile(null, index);
                } else if (fileTabType == 2) {
                    voiceFragment.insertFile(null, index);
                } else if (fileTabType == 3) {
                    pdfFragment.insertFile(null, index);
                }
            } else
                Toast.makeText(activity, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
        } else if (active_price) {
            Toast.makeText(activity, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
        } else if (course_price.equals(String.valueOf(-1)))
            Toast.makeText(activity, "آموزش به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
    }

    public void tv_fentetro() {
        try {
            pause_videoplayer = true;
            // always fails; the exception is only logged
            throw null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same price gates as tv_download. When those pass, it first asks to stop a running
     * PlayerService; otherwise it starts online play through the video fragment for fileIndex,
     * whichever tab type is selected.
     */
    public void tv_online() {
        fentetroLayout.setVisibility(View.GONE);
        if (!price.equals(String.valueOf(-1))) {
            if (!price.equals(String.valueOf(-3))) {
                if (isMyServiceRunning(PlayerService.class)) {
                    showdialog_stop();
                } else {
                    final int index = fileIndex;
                    videoFragment.play_online(null, index);
                }
            } else
                Toast.makeText(activity, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
        } else if (active_price) {
            Toast.makeText(activity, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
        } else if (course_price.equals(String.valueOf(-1)))
            Toast.makeText(activity, "آموزش به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens page 1 and loads the video list only on its first visit since onCreate; it hides the
     * PDF and voice headers and applies the same toolbar rule based on slider images.
     */
    public void tv_video(View view) {
        ChangeBtn(videoTab);
        contentPager.setCurrentItem(1);
        if (!preferences.getStatusVideoFile()) {
            preferences.SetStatusVideoFile(true);
            videoFragment.initi_fileList();
        }
        pdfLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        if (listSlider == null || listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens page 2 and loads the voice list only on its first visit since onCreate, hides the
     * video and PDF headers, and applies the same toolbar rule.
     */
    public void tv_voice(View view) {
        fentetroLayout.setVisibility(View.GONE);
        ChangeBtn(voiceTab);
        contentPager.setCurrentItem(2);
        if (!preferences.getStatusVoiceFile()) {
            preferences.SetStatusVoiceFile(true);
            voiceFragment.initi_fileList();
        }
        videoLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        if (listSlider == null || listSlider.size() == 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
            sliderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listener that initSlider attaches to the slider; all three callbacks are empty, so page
     * changes have no effect beyond the ViewPager's own behaviour.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The private constructor still lets the enclosing activity create it, as initSlider does.
         */
        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
