/*
 * Runs the audio player screen for a course playlist, or for a saved favourite set, and acts as a
 * remote control for PlayerService. Taps on the screen and headset or media-session key presses
 * become intents with action strings, and these intents are sent to the service. In the other
 * direction, one local broadcast receiver is registered in onResume for the player, countdown and
 * speed actions. It is unregistered in onPause unless the favourite dialog is open. Repeat mode,
 * playback rate, driving mode and the current class id live in ClsSharedPreference, so they
 * outlast this screen. onCreate must bind views and build the pager adapter before onResume loads
 * the list into both adapters.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FenteTro;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFilePro;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.MyPagerAdapter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Implements the popup listener itself, so the speed menu and the sleep-timer menu both end up in
 * onMenuItemClick.
 */
public class Act_PlayFilePro extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "Act_PlayFilePro";
    /**
     * Last rate picked from the speed menu; it is also saved to preferences and sent to the
     * service.
     */
    public float speed;
    public CustomTextView courseNameText, nameText, singlePlayText, closeText, finalTimeText, firstTimeText2, firstTimeText;
    public AudioWaveView waveView;
    public RecyclerView mediaList;
    public RelativeLayout sleepLayout,favListLayout;
    public TextView timerText, speedText, sleepText, tvDriving;
    public TextView speedValueText;
    public ImageView ivSpeed, ivDriving, backImage, ivTimer, playStopIcon, ivSinglePlay, backIcon, playStopSleepIcon, ivFile;
    public LinearLayout publishLayout, iconLayout;
    public ConstraintLayout progressLayout;
    /**
     * Controls whether onPause unregisters the receiver. tv_fav_list clears it, so updates keep
     * arriving while the dialog covers this screen. ChangeiconPlayPause sets it again once
     * playback is paused.
     */
    public boolean receiverRegistered = true;
    ClsSharedPreference sharedPreference;
    private ProgressDialog mProgressDialog;
    DbAdapter dbInst;
    List<Obj_File> lst_medias;
    public LinearLayout topLayout;
    private LinearLayoutManager lm_rvlist;
    String course_img;
    private String course_img_off;
    private boolean checkexisted = false;
    private Adapter_List_PlayerFilePro adapter_medias;
    public int selectedPosition = -1;
    String link_file, file_id_current, train_img;
    private String train_img_off;
    public Par_Music music;
    String name_course, name_train;
    private String file_size, file_time, id_train;
    public String imgFile;
    private MyPagerAdapter adapter;
    private String img_file;
    private String type_player;
    private Obj_File item_player_current;
    /**
     * The same receiver instance is used for every register and unregister call, which lets
     * LocalBroadcastManager match and remove it.
     */
    private BroadcastReceiver broadcastReceiver = new ActPlayFileProClosure3(this);
    private List<Obj_Configs> configs;
    Context contInst;
    private int lastPosition = 0;
    String idClass = null;
    private String id_file_fav = null;
    private String time_fentetro;


    public static final int ADAPTER_TYPE_TOP = 1;

    /**
     * Presses of the headset button that come less than 400 ms apart count as one run of clicks.
     */
    private static final int DOUBLE_CLICK = 400;
    public MediaSession mMediaSession;
    Dialog_Custom Dialog_CustomeInst;
    /**
     * Static, so the click timing and count are shared by all instances of this screen and survive
     * recreation.
     */
    static long mLastClickTime;
    static int mClickCounter;
    /**
     * Created lazily on the application context and shared statically; it is cleared back to null
     * on release so the next acquire builds a new one.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * Set by ChangeiconPlayPause; while true, resumListDownload does not mark any row as the
     * current file.
     */
    public boolean isPaused;

    /**
     * Sends the action to the player service if it is running, otherwise releases the wake lock.
     *
     * @param context The {@link Context} to use
     * @param action  The action to use
     */
    void startService(final Context context, final String action) {
        // Only forwards the command to a service that is already running, so media keys never
        // start playback from nothing. The activity's own calls to startService(Intent) use the
        // Context overload instead and skip this check.
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction(action);
            // From API 26 the intent goes through startForegroundService, which obliges the
            // service to call startForeground soon after; older versions use a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        }
        else {
            releaseWakeLockIfHandlerIdle();
        }
    }

    /**
     * Does nothing when no lock exists; otherwise it frees the lock and clears the field so the
     * next press builds a new one.
     */
    private static void releaseWakeLockIfHandlerIdle() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Builds the lock from the application context, so the static field does not hold on to this
     * activity.
     */
    @SuppressLint("InvalidWakeLockTag")
    static void acquireWakeLockAndSendMessage(Context context, long delay) {
        if (mWakeLock == null) {
            Context appContext = context.getApplicationContext();
            PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
            // Not reference-counted, so repeated acquire calls from quick presses do not stack up;
            // a single release frees the lock.
            mWakeLock.setReferenceCounted(false);
        }
        // The timeout lets the system drop the lock after 10000 ms even if it is never released
        // explicitly.
        mWakeLock.acquire(10000);
    }

    /**
     * Closes this screen when another component posts the finish_Act_PlayFilePro event. The
     * isFinishing check skips the case where the screen is already closing; every event still goes
     * to the base class first.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel && ((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_PlayFilePro)) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Wraps the base context with ViewPump, so views inflated for this activity pass through that
     * library's inflation interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Caches views into fields and wires their click handlers; it needs the layout set by
     * setContentView first. A label and its icon often share one handler: three views each for
     * speed and timer, and two each for seek and repeat.
     */
    private void _bindViews() {
        mediaList = (RecyclerView) findViewById(R.id.rvPlayeFile_media);
        favListLayout = findViewById(R.id.rl_fav_list);
        nameText = findViewById(R.id.tv_name);
        courseNameText = findViewById(R.id.tv_coursename);
        topLayout = findViewById(R.id.ll_top);
        closeText = findViewById(R.id.tvPlayeFile_close);
        finalTimeText = findViewById(R.id.tvPlayeFile_finalTime);
        firstTimeText2 = findViewById(R.id.tvPlayeFile_firstTime2);
        firstTimeText = findViewById(R.id.tvPlayeFile_firstTime);
        backIcon = findViewById(R.id.ivPlayeFile_back);
        playStopIcon = findViewById(R.id.img_playstop);
        backImage = findViewById(R.id.ivback);
        waveView = (AudioWaveView) findViewById(R.id.wave);
        findViewById(R.id.tvPauseRepeat);
        singlePlayText = findViewById(R.id.tvSinglePlay);
        findViewById(R.id.tvAllPlay);
        speedValueText = findViewById(R.id.tv_spd);
        speedText = findViewById(R.id.tvSpeed);
        timerText = findViewById(R.id.tv_timer);
        sleepLayout = findViewById(R.id.rl_sleep);
        sleepText = findViewById(R.id.tv_sleep);
        ivTimer = findViewById(R.id.iv_timer);
        ivSpeed = findViewById(R.id.iv_speed);
        ivDriving = findViewById(R.id.iv_driving);
        tvDriving = findViewById(R.id.tv_driving);
        publishLayout = findViewById(R.id.llpublish);
        progressLayout = findViewById(R.id.cl_progress);
        iconLayout = findViewById(R.id.llIcon);
        ivSinglePlay = findViewById(R.id.ivSinglePlay);
        playStopSleepIcon = findViewById(R.id.img_playstop2);
        ivFile = findViewById(R.id.iv_file);
        // Both play icons, in the normal controls and in the sleep/driving overlay, toggle
        // playback the same way.
        findViewById(R.id.img_playstop).setOnClickListener(v -> onClickPlay(v));
        findViewById(R.id.img_playstop2).setOnClickListener(v -> onClickPlay(v));
        findViewById(R.id.ivPlayeFile_next).setOnClickListener(v -> onClickNext(v));
        findViewById(R.id.tvSpeed).setOnClickListener(v -> tvSpeed(v));
        findViewById(R.id.tv_spd).setOnClickListener(v -> tvSpeed(v));
        findViewById(R.id.iv_speed).setOnClickListener(v -> tvSpeed(v));
        findViewById(R.id.tv_timer).setOnClickListener(v -> tv_timer(v));
        findViewById(R.id.tv_sleep).setOnClickListener(v -> tv_timer(v));
        findViewById(R.id.iv_timer).setOnClickListener(v -> tv_timer(v));
        findViewById(R.id.tv_driving).setOnClickListener(v -> tv_driving());
        findViewById(R.id.iv_driving).setOnClickListener(v -> tv_driving());
        findViewById(R.id.iv_close_sleep).setOnClickListener(v -> iv_close_sleep());
        findViewById(R.id.ivPlayeFile_preview).setOnClickListener(v -> onClickPreview(v));
        findViewById(R.id.ivPlayeFile_backward).setOnClickListener(v -> ivPlayeFile_backward());
        findViewById(R.id.ivPlayeFile_backward2).setOnClickListener(v -> ivPlayeFile_backward());
        findViewById(R.id.ivPlayeFile_forward).setOnClickListener(v -> ivPlayeFile_forward());
        findViewById(R.id.ivPlayeFile_forward2).setOnClickListener(v -> ivPlayeFile_forward());
        findViewById(R.id.tvSinglePlay).setOnClickListener(v -> tvSinglePlay());
        findViewById(R.id.ivSinglePlay).setOnClickListener(v -> tvSinglePlay());
        findViewById(R.id.ivPlayeFile_back).setOnClickListener(v -> close(v));
        findViewById(R.id.tvPlayeFile_close).setOnClickListener(v -> closetv(v));
        findViewById(R.id.ivback).setOnClickListener(v -> back(v));
        findViewById(R.id.tv_fav_list).setOnClickListener(v -> tv_fav_list());
    }

    /**
     * checkPlayFile starts true, so the current row is shown as playing until ChangeiconPlayPause
     * reports a pause; idPlayFile keeps the pager position recorded there.
     */
    public boolean autoPlay = true;
    boolean play_file_status_static = false;
    private int idPlayFile = 0;
    private boolean checkPlayFile = true;

    /**
     * Order matters here: views are bound and contInst is set before the media session,
     * preferences and adapters use them, and init() builds the pager adapter before onResume fills
     * it.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_file_pro);
        _bindViews();
        contInst = this;
        dbInst = new DbAdapter(Act_PlayFilePro.this);
        sharedPreference = new ClsSharedPreference(contInst);

        initMediaSession();

        // Offline image paths from the launching intent; tv_fav_list passes them on when the
        // online image fields are null.
        train_img_off = getIntent().getStringExtra("train_img");
        course_img_off = getIntent().getStringExtra("course_img");
        // Runs after view binding because it may hide the favourite-list button.
        setConfig();
        // finish() only schedules closing, so the remaining setup below still runs once before the
        // login screen takes over.
        if (!sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Login.class);
            startActivity(intent);
            finish();
        }

        // An empty id matches no row in resumListDownload until a current file id is assigned.
        file_id_current = "";
        idClass = getIntent().getStringExtra("course_uuid");
        id_file_fav = getIntent().getStringExtra("id_file_fav");
        time_fentetro = getIntent().getStringExtra("time_file");
        type_player = getIntent().getStringExtra("type_player");
        img_file = getIntent().getStringExtra("img_file");
        // A missing class extra falls back to the stored class id. The result is then written
        // back, so preferences always hold the class this screen is showing.
        if (idClass == null) {
            idClass = sharedPreference.getIdClassCurrent();
        }
        sharedPreference.setIdClassCurrent(idClass);

        lm_rvlist = new LinearLayoutManager(Act_PlayFilePro.this);
        // Only this manager is attached to the list view; lm_rvlist is created but not attached.
        LinearLayoutManager lm = new LinearLayoutManager(Act_PlayFilePro.this);
        adapter_medias = new Adapter_List_PlayerFilePro(Act_PlayFilePro.this);

        lst_medias = new ArrayList<>();

        mediaList.setHasFixedSize(true);
        mediaList.setNestedScrollingEnabled(false);
        mediaList.setLayoutManager(lm);
        // Repeat mode 1 is repeat-all, 2 is repeat-one and 3 is pause-repeat, matching the cycle
        // in tvSinglePlay. Any other stored value leaves the layout's default look.
        if (sharedPreference.get_repeat_check() == 1) {
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_repeat_all_full_pro));
            singlePlayText.setText(getResources().getString(R.string.all_repeat));
        } else if (sharedPreference.get_repeat_check() == 2) {
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_repeat_player_full_pro));
            singlePlayText.setText(getResources().getString(R.string.repeat_one));
        } else if (sharedPreference.get_repeat_check() == 3) {
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_pause_repeat_full_pro));
            singlePlayText.setText(getResources().getString(R.string.pause_repeat));
        }

        // The pager adapter has to exist before onResume calls resumListDownload, which feeds both
        // adapters.
        init();
        setSize();


        // A fixed byte pattern is drawn as the waveform; it does not come from the file being
        // played.
        waveView.setScaledData(new byte[]{96, 0, 15, 91, 49, 77, 1, 1, 122, 96, 10, 38, 121, 14, 37, 29, 92, 18, 24, 21, 64, 6, 61, 25, 10, 95, 25, 21, 19, 19, 89, 113, 14, 34, 92, 105, 65, 49, 22, 120, 3, 18, 124, 2, 45, 23, 90, 32, 0, 122, 1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67, 12, 20, 15, 15, 105, 51, 91, 8, 54, 78, 105, 62, 63, 50, 16, 78, 9, 56, 66, 25, 51, 95, 55, 5, 67, 65, 99, 57, 126, 113, 71, 37, 28, 71, 101, 37, 20, 67, 9, 11, 117, 15, 108, 33, 10, 5, 99, 60, 102, 68, 49, 117, 25, 24, 34, 60, 112, 126, 93, 7, 30, 65, 18, 124, 2, 45, 23, 90, 32, 0, 122, 1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67});

        // An empty label means the stored rate is normal speed or not one of the menu rates, so
        // the speed control is shown grey with no value.
        if (getSpeed().equals("")) {
            speedValueText.setVisibility(View.GONE);
            ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_gray));
            speedText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        } else {
            speedValueText.setVisibility(View.VISIBLE);
            speedValueText.setText(getSpeed());
            ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
            speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
        }
        // Announces which playlist is open to any local listener of player_get_data.
        sendDataToBottomPlayerActBase();
    }

    /**
     * Compares the stored rate with each menu rate in turn and returns its label. Any rate that
     * matches none of them, including 1.0, gives an empty string, which callers treat as normal
     * speed.
     */
    private String getSpeed() {
        if (sharedPreference.get_play_speed_x() == 1.5) {
            return "1.5x";
        } else if (sharedPreference.get_play_speed_x() == 0.5) {
            return "0.5x";
        } else if (sharedPreference.get_play_speed_x() == 0.8) {
            return "0.8x";
        } else if (sharedPreference.get_play_speed_x() == 2.0f) {
            return "2x";
        } else if (sharedPreference.get_play_speed_x() == 3.0f) {
            return "3x";
        } else {
            return "";
        }
    }

    /**
     * Playback position and total length, read by the seek buttons and passed to the favourite
     * dialog; seekForwardTime uses the same unit and is added or subtracted as one step.
     */
    int current_pos = 0, tota_pos = 0;
    private int seekForwardTime = 10000;
    String name_file;

    /**
     * Creates an active media session named after the app, so headset and media keys reach this
     * screen while it exists. Each key is mapped to a service action string. Failures while
     * setting up the session are printed and the screen goes on without it.
     */
    @SuppressLint("NewApi")
    private void initMediaSession() {
        try {
            mMediaSession = new MediaSession(contInst, getResources().getString(R.string.app_name));
            mMediaSession.setActive(true);

            mMediaSession.setCallback(new MediaSession.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    try {
                        KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                        // Returning false for an intent without a key event leaves it to the
                        // system's default handling.
                        if (event == null) {
                            return false;
                        }

                        final int keycode = event.getKeyCode();
                        final int action = event.getAction();
                        final long eventTime = event.getEventTime();

                        final String command;
                        // STOP maps to pause, HEADSETHOOK and PLAY_PAUSE to play, PAUSE to
                        // stopservicep and PLAY to startservicep, plus next and prev. Any other
                        // key gives no command.
                        switch (keycode) {
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                command = "garvidor.company.training.component.action.pause";
                                break;
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                command = "garvidor.company.training.component.action.play";
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                command = "garvidor.company.training.component.action.stopservicep";
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                command = "garvidor.company.training.component.action.startservicep";
                                break;
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                command = "garvidor.company.training.component.action.next";
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                command = "garvidor.company.training.component.action.prev";
                                break;
                            default:
                                command = null;
                                break;
                        }

                        // Only the first key-down is acted on, so key-up events and auto-repeats
                        // from holding a key do not resend the command.
                        if (command != null && action == KeyEvent.ACTION_DOWN) {
                            if (event.getRepeatCount() == 0) {
                                // Example: presses at event times 1000, 1200 and 1350, with the
                                // previous press long before. The first gap is at least 400, so
                                // the counter resets and becomes 1. The gaps of 200 and 150 raise
                                // it to 2 and then 3, and the third press resets it to 0.
                                // doubleClickDelay is 400 for counts 1 and 2 and 0 on the third.
                                if (keycode == KeyEvent.KEYCODE_HEADSETHOOK || keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

                                    // Count quick repeated presses of the headset button
                                    long clickTimeDiff = eventTime - mLastClickTime;

                                    long doubleClickDelay = 0;

                                    if (clickTimeDiff >= DOUBLE_CLICK) {
                                        mClickCounter = 0;
                                    }

                                    mClickCounter++;

                                    if (mClickCounter >= 3) {
                                        doubleClickDelay = 0;
                                    } else {
                                        doubleClickDelay = DOUBLE_CLICK;
                                    }

                                    if (mClickCounter >= 3) {
                                        mClickCounter = 0;
                                    }

                                    mLastClickTime = eventTime;

                                    // Keeps the CPU awake for up to 10 seconds around the command
                                    // that follows.
                                    acquireWakeLockAndSendMessage(contInst, doubleClickDelay);
                                }
                                // The command is sent on every qualifying press, whatever the
                                // click count.
                                startService(contInst, command);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reports every intent that carries a key event as handled, including unmapped
                    // keys and presses that threw.
                    return true;
                }
            });

            // A second check that leaves the session active after the callback is attached.
            if (!mMediaSession.isActive()) {
                mMediaSession.setActive(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    /**
     * Leaves the screen without touching the service, so playback can go on; close and closetv
     * stop it first.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    /**
     * Reloads the playlist from the database: the favourite set for this user, file and time when
     * type_player is set, otherwise the files of idClass. onResume passes true, which attaches the
     * list adapter again; false only refreshes both adapters. An empty result closes the screen
     * with a toast.
     */
    void resumListDownload(boolean isNew) {

        // The database is opened just for this read and closed right after.
        dbInst.open();

        if (type_player != null) {
            lst_medias = dbInst.Select_Player_Listfavfile(sharedPreference.get_uuid(), id_file_fav, time_fentetro);

        } else {
            lst_medias = dbInst.Select_Player_List(idClass);
        }

        dbInst.close();
        if (lst_medias.size() > 0) {
            mediaList.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            playStopIcon.setVisibility(View.VISIBLE);

            // Every row is reset to status 4, so at most one row ends up with -2 after the loop
            // below.
            for (int i = 0; i < lst_medias.size(); i++) {
                lst_medias.get(i).setStatus(4);
            }

            if (!isPaused) {
                for (int i = 0; i < lst_medias.size(); i++) {
                    // checkexisted is reset on each pass and stays true only when a row matches
                    // file_id_current; the loop stops at the first match.
                    checkexisted = false;
                    if (lst_medias.get(i).getId().equals(file_id_current)) {
                        lst_medias.get(i).setStatus(-2);
                        checkexisted = true;
                        // The current row's play flag follows the last state passed to
                        // ChangeiconPlayPause: 1 while playing, 0 when paused.
                        if (checkPlayFile) {
                            lst_medias.get(i).setStatusPlay(1);
                        } else {
                            lst_medias.get(i).setStatusPlay(0);
                        }
                        break;
                    }
                }
            }

            mediaList.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            // The list adapter and the pager adapter get the same list instance, so status changes
            // on its rows show in both.
            adapter_medias.setData(lst_medias);
            adapter.setData(lst_medias, type_player);

            if (isNew) {
                mediaList.setAdapter(adapter_medias);
            } else {

                adapter_medias.notifyDataSetChanged();

                adapter.notifyDataSetChanged();
            }

        } else {
            // The visibility changes below still apply to the views while the closing screen
            // animates out.
            finish();
            Toast.makeText(contInst, "فایلی وجود ندارد", Toast.LENGTH_SHORT).show();
            backImage.setVisibility(View.VISIBLE);
            mediaList.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            closeText.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
            playStopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the running service first, so leaving through this icon also ends playback; closetv
     * does the same for the text button.
     */
    public void close(View view) {

        // This is the Context overload of startService, which is not gated by the running check
        // inside the two-argument helper.
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent1 = new Intent(contInst, PlayerService.class);
            intent1.setAction("garvidor.company.training.component.action.stopservicep");
            startService(intent1);
        }

        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    public void closetv(View view) {

        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent1 = new Intent(contInst, PlayerService.class);
            intent1.setAction("garvidor.company.training.component.action.stopservicep");
            startService(intent1);
        }

        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    /**
     * Only swaps the overlay back for the normal controls; the driving flag in preferences keeps
     * its value.
     */
    public void iv_close_sleep() {
        sleepLayout.setVisibility(View.GONE);
        iconLayout.setVisibility(View.VISIBLE);
        publishLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only once a non-zero position is known. It pauses the channel, looks up the train id
     * for this class, and opens the favourite-clip dialog with the current file, positions and
     * names. Online image paths win over the offline ones when both are present.
     */
    public void tv_fav_list() {
        if (current_pos != 0) {

            Intent intent_alarm = new Intent(contInst, PlayerService.class);
            intent_alarm.setAction("garvidor.company.training.component.action.pause_channel");
            startService(intent_alarm);
            dbInst.open();

            id_train = dbInst.Select_Id_Train(idClass);

            dbInst.close();

            String current_pos_string = String.valueOf(current_pos);
            String final_pos_string = String.valueOf(tota_pos);

            // The receiver stays registered while the dialog is in front, since onPause skips
            // unregistering when this is false.
            receiverRegistered = false;
            Intent dialogIntent = new Intent(contInst, Dialog_FenteTro.class);
            dialogIntent.putExtra("time_file", current_pos_string);
            dialogIntent.putExtra("final_time_file", final_pos_string);
            dialogIntent.putExtra("link_file", link_file);
            dialogIntent.putExtra("name_file", name_file);
            dialogIntent.putExtra("id_file", file_id_current);
            dialogIntent.putExtra("course_name", name_course);
            dialogIntent.putExtra("id_course", idClass);
            dialogIntent.putExtra("train_name", name_train);
            dialogIntent.putExtra("id_train", id_train);
            dialogIntent.putExtra("train_img", (train_img == null) ? train_img_off : train_img);
            dialogIntent.putExtra("course_img", (course_img == null) ? course_img_off : course_img);
            dialogIntent.putExtra("img_file", imgFile);
            // type_file is always 2 from this screen.
            dialogIntent.putExtra("type_file", 2);
            startActivity(dialogIntent);
        }
    }

    /**
     * Asks the user to confirm turning the sleep timer off. OK sends countdownOFF and greys the
     * timer controls, and Cancel only dismisses the dialog.
     */
    private void showdialog() {

        Dialog_CustomeInst = new Dialog_Custom(contInst,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Dialog_CustomeInst.dismiss();
                        Intent intent = new Intent(contInst, PlayerService.class);
                        intent.setAction("garvidor.company.training.component.action.countdownOFF");
                        startService(intent);
                        timerText.setVisibility(View.GONE);
                        ivTimer.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_sleeping_gray));
                        sleepText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    }
                }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Dialog_CustomeInst.dismiss();

            }
        });
        Dialog_CustomeInst.setTitle("زمان خواب");
        Dialog_CustomeInst.setMessag("زمان خواب را خاموش می کنید");
        Dialog_CustomeInst.setOkText("بله");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }

    /**
     * A visible timer label means a countdown is running, so a tap asks whether to cancel it;
     * otherwise the sleep-duration menu opens. The listener cast works because contInst is this
     * activity.
     */
    public void tv_timer(View view) {
        if (timerText.getVisibility() == View.GONE) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.menu_driver);
            PopupMenu popup = new PopupMenu(ctw, view);
            popup.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) contInst);
            popup.inflate(R.menu.sleep_menu);
            popup.show();
        } else {


            showdialog();

        }


    }

    /**
     * Seeks back one step without going below zero. Example: at position 4000 with a 10000 step,
     * it seeks to 0 instead of -6000.
     */
    public void ivPlayeFile_backward() {

        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent_seek = new Intent(contInst, PlayerService.class);
            intent_seek.setAction("garvidor.company.training.component.action.seek");
            intent_seek.putExtra("seekchane", current_pos - seekForwardTime >= 0 ? current_pos - seekForwardTime : 0);
            startService(intent_seek);
        }
    }

    /**
     * Seeks forward one step without going past the end. Example: at 55000 with a total of 60000,
     * it seeks to 60000 instead of 65000.
     */
    public void ivPlayeFile_forward() {

        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent_seek = new Intent(contInst, PlayerService.class);
            intent_seek.setAction("garvidor.company.training.component.action.seek");
            intent_seek.putExtra("seekchane", current_pos + seekForwardTime <= tota_pos ? current_pos + seekForwardTime : tota_pos);
            startService(intent_seek);
        }

    }

    /**
     * Carries the same ids that resumListDownload uses to pick the playlist.
     */
    private void sendDataToBottomPlayerActBase() {
        Intent intent = new Intent("player_get_data");
        intent.putExtra("course_uuid", idClass);
        intent.putExtra("id_file_fav", id_file_fav);
        intent.putExtra("time_file", time_fentetro);
        intent.putExtra("type_player", type_player);
        LocalBroadcastManager.getInstance(contInst).sendBroadcast(intent);
    }

    /**
     * With no running service, this starts one for the current class with an empty file id.
     * Otherwise it sends the pause action to the running service.
     */
    public void onClickPlay(View view) {

        if (!isMyServiceRunning(PlayerService.class)) {

            Intent intent = new Intent(contInst, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.startservicep");
            intent.putExtra("idfile", "");
            intent.putExtra("course_uuid", idClass);
            startService(intent);
        } else {
            Intent intent = new Intent(contInst, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.pause");
            startService(intent);
        }
    }


    /* Checks whether a service of the given class is running */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the pager's current position and the play state. resumListDownload reads that state
     * the next time it marks the current row. A paused state swaps both play icons, clears the
     * row's play flag, refreshes the pager and allows onPause to unregister again.
     */
    void ChangeiconPlayPause(boolean checkPlayFile) {
        idPlayFile = adapter.getCurrent_position();
        this.checkPlayFile = checkPlayFile;

        if (checkPlayFile) {
            isPaused = false;
            playStopIcon.setImageResource(R.drawable.ic_pause_pro);
            playStopSleepIcon.setImageResource(R.drawable.ic_pause_sleep);
        } else {
            isPaused = true;
            playStopIcon.setImageResource(R.drawable.ic_play_pro);
            playStopSleepIcon.setImageResource(R.drawable.ic_play_sleep);

            if (adapter != null) {
                lst_medias.get(idPlayFile).setStatusPlay(0);
                adapter.notifyDataSetChanged();
            }

            receiverRegistered = true;
        }
    }

    /**
     * Hides the speed value before moving to the previous file, without changing the stored rate.
     * The prev action is sent only to a running service, with the class id attached.
     */
    public void onClickPreview(View view) {
        if (speedValueText.getVisibility() == View.VISIBLE) {
            speedValueText.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_gray));
            speedText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        }
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent_next = new Intent(contInst, PlayerService.class);
            intent_next.setAction("garvidor.company.training.component.action.prev");
            intent_next.putExtra("course_id", idClass);
            startService(intent_next);
        }
    }

    /**
     * Same as onClickPreview, but it sends the next action.
     */
    public void onClickNext(View view) {
        if (speedValueText.getVisibility() == View.VISIBLE) {
            speedValueText.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_gray));
            speedText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        }

        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent_next = new Intent(contInst, PlayerService.class);
            intent_next.setAction("garvidor.company.training.component.action.next");
            intent_next.putExtra("course_id", idClass);
            startService(intent_next);
        }
    }

    @Override
    public final void onPause() {

        // Skipped while the favourite dialog is open, so the receiver keeps getting broadcasts
        // from the service.
        if (receiverRegistered)
            unregisterReceiveraln();

        super.onPause();
    }

    @Override
    public final void onResume() {

        // Unregistering first keeps the same receiver from being registered twice when onPause
        // skipped its unregister call.
        unregisterReceiveraln();
        alnregisterReceiver();
        resumListDownload(true);
        super.onResume();
        // Clears a flag that the favourite dialog flow may have set, so it is only seen once.
        if (sharedPreference.getStatusFenteTro()) {
            sharedPreference.SetStatusFenteTro(false);
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiveraln();
        if (mMediaSession != null) {
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
        super.onDestroy();
    }

    /**
     * LocalBroadcastManager ignores a receiver that is not registered, so this is safe to call
     * more than once.
     */
    private void unregisterReceiveraln() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Hides the favourite-list button when config entry 19 has type 20 and status 0. Any
     * exception, such as a list with fewer than 20 entries, is printed and the button stays
     * visible.
     */
    private void setConfig() {
        try {
            configs = Splash.GetConfigs(contInst);
            if (configs.get(19).getType() == 20) {
                if (configs.get(19).getStatus() == 0) {
                    favListLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the player, pause, delete, countdown, countdown-finish, countdown-off and speed
     * broadcasts; all of them go to the single receiver instance.
     */
    private void alnregisterReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("player_string");
        filter.addAction("pause_string");
        filter.addAction("delete_string");
        filter.addAction("countdown_string");
        filter.addAction("countdownfinish_string");
        filter.addAction("garvidor.company.training.component.action.countdownOFF");
        filter.addAction("garvidor.company.training.component.action.speed");
        LocalBroadcastManager.getInstance(this).registerReceiver((broadcastReceiver), filter);
    }

    /**
     * Built on the list that is still empty at this point; resumListDownload supplies the rows
     * later.
     */
    private void init() {
        adapter = new MyPagerAdapter(this, lst_medias, ADAPTER_TYPE_TOP);
    }

    /**
     * The picked rate is handled in onMenuItemClick, which this activity implements.
     */
    public void tvSpeed(View view) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.menu_driver);
        PopupMenu popup = new PopupMenu(ctw, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.speed_menu);
        popup.show();

    }

    /**
     * Flips the driving flag in preferences. On, it shows the overlay with large play and seek
     * controls and hides the normal progress and publish areas; off reverses that.
     */
    public void tv_driving() {
        if (sharedPreference.get_driving()) {
            sharedPreference.set_driving(false);
            tvDriving.setTextColor(getResources().getColor(R.color.text_secondery));
            ivDriving.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_car_gray));
            sleepLayout.setVisibility(View.GONE);
            publishLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            sharedPreference.set_driving(true);
            tvDriving.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivDriving.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_car_full));
            sleepLayout.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Cycles the repeat mode 1 to 2 to 3 and back to 1, updating the label, icon and a toast each
     * time. A stored value outside 1 to 3 is left unchanged.
     */
    public void tvSinglePlay() {
        if (sharedPreference.get_repeat_check() == 1) {
            sharedPreference.set_repeat_check(2);
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_repeat_player_full_pro));
            singlePlayText.setText(getResources().getString(R.string.repeat_one));
            Toast.makeText(contInst, "تکرار پخش تکی فایل فعال شد", Toast.LENGTH_SHORT).show();
        } else if (sharedPreference.get_repeat_check() == 2) {
            sharedPreference.set_repeat_check(3);
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_pause_repeat_full_pro));
            singlePlayText.setText(getResources().getString(R.string.pause_repeat));
            Toast.makeText(contInst, "پخش تکی فعال شد", Toast.LENGTH_SHORT).show();
        } else if (sharedPreference.get_repeat_check() == 3) {
            sharedPreference.set_repeat_check(1);
            singlePlayText.setTextColor(getResources().getColor(R.color.green_00A2A4));
            ivSinglePlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_repeat_all_full_pro));
            singlePlayText.setText(getResources().getString(R.string.all_repeat));
            Toast.makeText(contInst, "پخش همه فعال شد", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Serves both popup menus. Speed items save the rate and, if the service runs, send it along
     * with a flag that is false for rates up to 1.0 and true above. Sleep items send a countdown
     * of 15, 30 or 60, or the last flag for end of file. Unknown items return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        item.getItemId();
        switch (item.getItemId()) {
            case R.id.item_halfx:
                speed = 0.5f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(false);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.VISIBLE);
                speedValueText.setText("0.5x");
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
                speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
                return true;
            case R.id.item_0_8x:
                speed = 0.8f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(false);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.VISIBLE);
                speedValueText.setText("0.8x");
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
                speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
                return true;
            case R.id.item_onex:
                // At 1.0 the speed value is hidden and the control turns grey, matching the empty
                // label that getSpeed gives for normal speed.
                speed = 1.0f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(false);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.GONE);
                speedText.setVisibility(View.VISIBLE);
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_gray));
                speedText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                return true;
            case R.id.item_halfpastonex:
                speed = 1.5f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(true);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.VISIBLE);
                speedValueText.setText("1.5x");
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
                speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
                return true;
            case R.id.item_twox:
                speed = 2.0f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(true);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.VISIBLE);
                speedValueText.setText("2x");
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
                speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
                return true;
            case R.id.item_threex:
                speed = 3.0f;
                sharedPreference.set_play_speed_x(speed);
                if (isMyServiceRunning(PlayerService.class)) {

                    sharedPreference.set_play_speed(true);
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.speed");
                    intent.putExtra("speed", speed);
                    startService(intent);
                }
                speedValueText.setVisibility(View.VISIBLE);
                speedValueText.setText("3x");
                ivSpeed.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_speed_full));
                speedText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
                return true;
            case R.id.item_one:
                timerText.setVisibility(View.VISIBLE);
                ivTimer.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                sleepText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));

                Intent intent = new Intent(contInst, PlayerService.class);
                intent.setAction("garvidor.company.training.component.action.countdown");
                intent.putExtra("countdown", 15);
                startService(intent);
                return true;
            case R.id.item_two:
                timerText.setVisibility(View.VISIBLE);
                ivTimer.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                sleepText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));

                Intent intent2 = new Intent(contInst, PlayerService.class);
                intent2.setAction("garvidor.company.training.component.action.countdown");
                intent2.putExtra("countdown", 30);
                startService(intent2);
                return true;
            case R.id.item_three:
                timerText.setVisibility(View.VISIBLE);
                ivTimer.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                sleepText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));

                Intent intent3 = new Intent(contInst, PlayerService.class);
                intent3.setAction("garvidor.company.training.component.action.countdown");
                intent3.putExtra("countdown", 60);
                startService(intent3);
                return true;
            case R.id.item_four:
                timerText.setVisibility(View.VISIBLE);
                ivTimer.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_sleeping_full));
                sleepText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));

                // End-of-file mode shows a fixed label in place of a running countdown, and sends
                // last instead of a countdown length.
                timerText.setText("پایان فایل");
                Intent intent4 = new Intent(contInst, PlayerService.class);
                intent4.setAction("garvidor.company.training.component.action.countdown");
                intent4.putExtra("last", 1);
                startService(intent4);
                return true;

            default:
                return false;
        }
    }

    /**
     * Sizes the file image from the screen size: width is size / 1.5 and height is size / 2.
     * Example: if getSizeScreen returns 1080, the image becomes 720 by 540.
     */
    public void setSize() {
        ViewGroup.LayoutParams params = ivFile.getLayoutParams();
        params.width = (int) (Global.getSizeScreen(contInst) / 1.5);
        params.height = Global.getSizeScreen(contInst) / 2;
        ivFile.setLayoutParams(params);
    }

}
