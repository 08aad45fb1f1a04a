/*
 * Plays a training video and records how much of it the user watched. The video comes from one of
 * four sources: a progressive HTTP URL ("online"), an HLS stream ("hls"), a local file
 * ("channel"), or, by default, a stored encrypted file that is read through an
 * EncryptedFileDataSourceFactory built with an AES/CTR cipher. onCreate sets the window flags and,
 * if the audio PlayerService is running, asks the user before stopping it. initi then reads the
 * intent extras, builds the player for the chosen type and starts getTime's background thread,
 * which adds each played second to arrayTime. onPause and onResume save and restore the position,
 * onDestroy writes the position and watch statistics through DbAdapter before releasing the
 * player, and the watermark overlay is resized to the video surface whenever that size changes.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.security.spec.AlgorithmParameterSpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FenteTro;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems", "ConstantConditions", "SameParameterValue"})
public class Act_VideoPlayer
        extends AppCompatActivity
        implements Player.EventListener, SimpleExoPlayer.VideoListener {
    private static int PAUSE_TIME_OUT = 5000;
    public static final String AES_ALGORITHM = "AES";
    // Counter mode needs no padding, so each decrypted byte lines up with the same offset in the
    // stored file.
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    // Created with the activity, so it posts to the main thread. The online ExtractorMediaSource
    // uses it for events, and onResume clears its pending messages.
    public final Handler handler = new Handler();
    public SimpleExoPlayer player;
    public TextView waitText;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultTrackSelector trackSelector;
    // Playback position in milliseconds to seek to. selectById and onPause set it;
    // playVideoWithDecrypteOffline and onResume seek to it.
    public long position = 0;
    public SimpleExoPlayerView playerView;
    public DefaultDataSourceFactory dataSourceFactory;
    // Count of full watch-throughs. getTime's thread increments it and saveTimes reads it on the
    // main thread, hence volatile.
    public volatile int countComplete = 0;
    // Stats row loaded by getArrayFromDb, or null when none was found. onDestroy calls saveTimes
    // only while this is non-null.
    public Obj_ViewFile viewFile = null;
    public WaterMarkMovable waterMark = null;
    public ProgressBar loadingBar;
    public RelativeLayout waterMarkLayout, fenteTroLayout;
    public TextView fenteTroText;
    public MediaSource mediaSource;
    private boolean pause_video = false;
    private DbAdapter dbAdapter;
    private String name_file;
    private String name_train;
    private String name_course;
    private String id_train;
    private String id_course;
    private String img_file;
    private String img_course;
    private String img_train;
    private Context contInst;
    private String file_name;
    private String type = "";
    private String end_date = "";
    private String start_date = "";
    private ProgressDialog mProgressDialog;
    // Start position in milliseconds. It comes from the stored row in checkIsExistItem and from
    // the player in onPause, getTime seeks to it, and saveTimes stores it as the row's time.
    private int time_video = 0;
    // Stays -1 until initi reads the "watermarkable" extra, which defaults to 0. Only the value 1
    // makes the watermark visible.
    private int hasWaterMark = -1;
    private ClsSharedPreference sharedPreference;
    private List<Obj_Configs> configs;
    private List<Integer> arrayTime = Collections.synchronizedList(new ArrayList<>()); // filled by getTime's thread, saved by the main thread
    private Cipher mCipher;
    // Looked up from DbAdapter by file name in initi and passed to Global.getkf to build the
    // decryption key, so it must be set before playVideoWithDecrypteOffline runs.
    private int key_number = 0;
    // Position string from the intent. selectById prefers it once and then clears it, and
    // tv_fentetro overwrites it with the current position.
    private String time_file;
    private PhoneStateListener phoneStateListener;
    private String id_file;
    private Dialog_Custom Dialog_CustomeInst;
    private TextView tvSpeed;
    private ImageView mFullScreenIcon, ivResizeMode;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // Caches views from activity_video_player and wires the rotate and favourite buttons. It must
    // run after setContentView, or findViewById returns null.
    private void _bindViews() {
        playerView = findViewById(R.id.exo_player_view);
        waitText = findViewById(R.id.tvWait);
        fenteTroLayout = findViewById(R.id.rl_fentetro);
        fenteTroText = findViewById(R.id.tv_fentetro);
        loadingBar = findViewById(R.id.pb_loading);
        waterMarkLayout = findViewById(R.id.rlSizeWaterMark);
        findViewById(R.id.iv_screen_rotate).setOnClickListener(view -> screen_rotate());
        findViewById(R.id.tv_fentetro).setOnClickListener(view -> tv_fentetro());
    }

    /**
     * @return percentage of the video's seconds that have been watched
     */
    private String calcPercentView() {
        // getDuration is in milliseconds, so this gives whole seconds. For a 600000 ms video with
        // 300 distinct watched seconds the result is 300 * 100 / 600 = "50".
        int total_time = (int) (player.getDuration() / 1000);

        // arrayTime is emptied each time getTime counts a completion, so this percentage covers
        // only the current pass; integer division truncates, so 299 of 600 gives "49".
        return String.valueOf((arrayTime.size() * 100 / total_time));
    }

    // Reloads the stats row and, when one exists, restores the watched seconds, the completion
    // count and the start time, so tracking continues from the earlier session instead of starting
    // over.
    private void checkIsExistItem() {
        if (getArrayFromDb() != null) {
            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals("")) {
                // strConvToList merges into arrayTime itself and returns that same list, so this
                // assignment keeps the one shared synchronized list.
                arrayTime = strConvToList(viewFile.getArrayWatchTime());
            }
            if (viewFile.getCount_complete() != null) {
                countComplete = Integer.parseInt(viewFile.getCount_complete());
            }

            // A null or empty stored time means playback starts at 0 ms.
            time_video = viewFile.getTime() != null && !viewFile.getTime().equals("") ? Integer.parseInt(viewFile.getTime()) : 0;
        }
    }

    // Playback setup waits for this choice: while the dialog is showing, initi has not run and
    // player is still null.
    private void checkRunningAudioPlayer() {
        if (isMyServiceRunning(PlayerService.class)) {
            Dialog_CustomeInst = new Dialog_Custom(contInst, view -> {
                Dialog_CustomeInst.dismiss();
                // Checked again because the service may have stopped while the dialog was open;
                // the stop request is sent as a startService intent carrying this action string.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent intent = new Intent(contInst, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(intent);
                }
                initi();
            }, view -> {
                Dialog_CustomeInst.dismiss();
                finish();
            });
            // The dialog cannot be dismissed by touching outside or pressing back, so the user
            // must either continue, which runs initi, or leave, which finishes the activity.
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } else {
            initi();
        }
    }

    // Used only for "channel" files. It relies on the DefaultDataSourceFactory from initi, which
    // reads local file URIs as well as HTTP ones.
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    // Stores the query result in viewFile as a side effect and returns it. It returns whatever
    // SELECT_ViewFile gives for this user's uuid and id_file.
    private Obj_ViewFile getArrayFromDb() {
        dbAdapter.open();
        viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();
        return viewFile;
    }

    // Turns a stored mode number into a resize mode and its icon. The numbers 0 to 4 match
    // ExoPlayer's fit, fixed-width, fixed-height, fill and zoom resize modes. Any value outside 1
    // to 4 falls back to 0 (fit), so repeated clicks cycle 0, 1, 2, 3, 4, 0: after 4 the click
    // passes 5, which becomes 0.
    private int getNewResizeMode(int currentResizeMode) {
        int ret = 0;
        int res = R.drawable.ic_resize_fit;
        switch (currentResizeMode) {
            case 1:
                ret = 1;
                res = R.drawable.ic_resize_fix_width;
                break;
            case 2:
                ret = 2;
                res = R.drawable.ic_resize_fix_height;
                break;
            case 3:
                ret = 3;
                res = R.drawable.ic_resize_fill;
                break;
            case 4:
                ret = 4;
                res = R.drawable.ic_resize_zoom;
                break;
        }
        // The result is saved so the next click, and the next time the player opens, continue from
        // this mode.
        sharedPreference.setLastResizeMode(ret);
        ivResizeMode.setImageDrawable(getResources().getDrawable(res));
        return ret;
    }

    // Applies the speed to the player and shows it as a label such as "1.5x". The label is tinted
    // blue for any speed other than 1.0 and gray for normal speed.
    private void getSpeedExoPlayer(float speed) {
        PlaybackParameters param = new PlaybackParameters(speed);
        player.setPlaybackParameters(param);
        tvSpeed.setText(String.valueOf(speed) + "x");
        if (speed != 1.0f) {
            tvSpeed.setTextColor(getResources().getColor(R.color.blue_34bedb));
        } else {
            tvSpeed.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
        }
    }

    /**
     * Seek to the saved time and record each watched second in a background thread
     */

    private void getTime() {
        // The seek happens before the thread starts, so the stored time_video decides where
        // playback begins. It runs after the source-specific seek in initi and replaces it.
        if (player == null) return;
        player.seekTo(time_video);
        // Polls the player about once per media second until the activity is destroyed or
        // onDestroy clears the player.
        new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {

                while (true) {
                    try {
                        // onDestroy sets the field to null before the activity counts as destroyed
                        SimpleExoPlayer current = player;
                        if (isDestroyed() || current == null) {
                            break;
                        }

                        // Seconds are counted only while play-when-ready is set, so time spent
                        // paused is skipped; buffering with play requested still counts.
                        if (current.getPlayWhenReady()) {
                            int timeAdd = (int) (current.getCurrentPosition() / 1000);
                            // The contains check stores each second once, so rewinding and
                            // replaying a part does not raise the watched percentage.
                            if (!arrayTime.contains(timeAdd)) {
                                arrayTime.add(timeAdd);
                            }

                            // A non-positive duration means it is not known yet, so no completion
                            // is checked. For a 600000 ms video the limit is 588: the 589th
                            // distinct second adds one completion and empties the list for a new
                            // pass.
                            if (current.getDuration() > 0 && arrayTime.size() > (current.getDuration() * 0.98 / 1000)) {
                                countComplete++;
                                arrayTime.clear();
                            }
                        }
                        // The sleep shrinks as speed grows, so sampling stays near one sample per
                        // media second. At 2.0x it sleeps 990 / 2 = 495 ms, and at 0.5x it sleeps
                        // 1980 ms.
                        Thread.sleep((long) (990 / current.getPlaybackParameters().speed));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // onPlayerStateChanged sets the same bar as well, so whichever callback runs last decides
        // whether it shows.
        if (isLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * @param permissions : permissions list
     * @return true if every permission is granted or there is nothing to check
     */

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null array skips the check and counts as granted, and so does an
        // empty array.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Initi video data and view
     */
    private void initi() {

        // These factories serve the "online" and "channel" sources; the "hls" and default branches
        // build their own.
        bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(factory);
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter));

        PlayerView exoPlayerView = findViewById(R.id.exo_player_view);

        mFullScreenIcon = exoPlayerView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);

        ivResizeMode = exoPlayerView.findViewById(R.id.ivResizeMode);

        ivResizeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored mode plus one; getNewResizeMode wraps it back to 0 after the
                // last mode.
                playerView.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1));
            }
        });

        // Restores the resize mode saved from the last session before playback starts.
        playerView.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));

        tvSpeed = exoPlayerView.findViewById(R.id.tvSpeed);

        /* read file, train and course info from the intent */
        Intent i = getIntent();
        time_file = i.getStringExtra("time_file");
        name_file = i.getStringExtra("name_file");
        name_train = i.getStringExtra("name_train");
        name_course = i.getStringExtra("name_course");
        id_file = i.getStringExtra("id_file");
        id_train = i.getStringExtra("id_train");
        id_course = i.getStringExtra("id_course");
        img_file = i.getStringExtra("img_file");
        img_course = i.getStringExtra("course_img");
        img_train = i.getStringExtra("train_img");

        // The key number must be read here, before the default branch calls
        // playVideoWithDecrypteOffline, which builds the key from it.
        dbAdapter.open();
        key_number = dbAdapter.getKeyNumber(name_file);
        dbAdapter.close();

        try {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                            // Ringing or an active call only pauses playback; returning to idle
                            // does not resume it, so the user presses play again.
                            player.setPlayWhenReady(false);
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            break;
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check fav file visibility after request
        if (getIntent().getBooleanExtra("favVisibility", false)) {
            fenteTroText.setVisibility(View.VISIBLE);
        } else {
            fenteTroText.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) waitText.getLayoutParams();
        // Sets the wait text's bottom margin to one fifth of the value from Global.getSizeScreen.
        marginParams.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        waitText.setLayoutParams(marginParams);

        /* request the permissions that are not granted yet */
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK};
        // When Global.checkNotNeedPermissionStorage is true, only WAKE_LOCK is checked.
        // requestPermissions returns at once, so setup goes on without waiting for the user's
        // answer.
        if (Global.checkNotNeedPermissionStorage()) {
            permissions = new String[]{Manifest.permission.WAKE_LOCK};
        }
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        Intent intent = getIntent();
        file_name = intent.getStringExtra("file_name");
        type = intent.getStringExtra("type");
        playerView.requestFocus();
        // Reads the watermark flag, which is 0 (hidden) unless the caller passes 1.
        hasWaterMark = intent.getIntExtra("watermarkable", 0);


        // A missing type is treated as an offline encrypted file, so playback goes to the default
        // branch.
        if (type == null) {
            type = "offline";
        }

        /* depends on type of palyer (offline or link) it init data and source for play video*/
        switch (type) {
            // Plays a progressive HTTP file. The two false arguments to prepare keep the current
            // position and state instead of resetting them.
            case "online":
                // Returning here skips the listener setup further down, which would fail because
                // no player exists yet.
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }

                mediaSource = new ExtractorMediaSource(Uri.parse(file_name),
                        dataSourceFactory,
                        new DefaultExtractorsFactory(),
                        handler,
                        null);

                player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
                playerView.setPlayer(player);
                playerView.setControllerHideOnTouch(true);
                playerView.setControllerAutoShow(true);
                playerView.setUseController(true);
                player.prepare(mediaSource, false, false);
                player.setPlayWhenReady(true);

                break;

            case "hls":
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                }

                // HLS gets a new bandwidth meter and replaces the shared dataSourceFactory, so
                // buildMediaSource afterwards would use this one.
                bandwidthMeter = new DefaultBandwidthMeter();

                dataSourceFactory = new DefaultDataSourceFactory(this,
                        bandwidthMeter, new DefaultHttpDataSourceFactory(
                        Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));

                BandwidthMeter mBandwidthMeter2 = new DefaultBandwidthMeter();
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter2);
                player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, new DefaultTrackSelector(videoTrackSelectionFactory), new DefaultLoadControl());
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(file_name.replace("http://", "https://")));
                playerView.setPlayer(player);

                playerView.setControllerHideOnTouch(true);
                playerView.setControllerAutoShow(true);
                playerView.setUseController(true);
                player.prepare(mediaSource, false, false);
                player.setPlayWhenReady(true);

                break;

            case "channel":
                // The local file is looked up through the provider with type -1 and read
                // unencrypted through the shared data source factory.
                mediaSource = buildMediaSource(Uri.fromFile(Global.getProviderFindFile(contInst).getFileByType(file_name, -1)));


                player = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
                playerView.setPlayer(player);
                playerView.setControllerHideOnTouch(true);
                playerView.setControllerAutoShow(true);
                // Setting play-when-ready before prepare is allowed: playback starts as soon as
                // the source is ready.
                player.setPlayWhenReady(true);
                player.prepare(mediaSource);

                break;

            default:

                if (!hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
                // The stored file name is first mapped by Global.namefileEncrtput and then looked
                // up with type 1.
                File encryptedFile = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
                if (encryptedFile.exists()) {

                    // With auto play on, selectById loads the saved position first, so the
                    // decrypting player seeks to it when it starts.
                    if (sharedPreference.get_auto_play()) {
                        selectById();
                    }
                    /* the file is stored encrypted and is decrypted while playing */
                    playVideoWithDecrypteOffline(encryptedFile);
                } else {
                    // A missing file ends the activity before any player exists, and the return
                    // keeps the code below from using a null player.
                    Toast.makeText(contInst, "فایل وجود ندارد مجددا دانلود نمایید", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                break;
        }

        // Watch tracking needs a file id. checkIsExistItem must run first, because getTime seeks
        // to the time_video value it loads.
        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            getTime();
        }

        // Every branch that reaches this point has created player, so the listeners can be
        // attached here.
        player.addListener(this);

        player.addVideoListener(this);

        tvSpeed.setOnClickListener(view -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);
            PopupMenu speedMenu = new PopupMenu(wrapper, view);
            // Each tap builds a new themed popup. The selected speed is saved and applied by
            // onSpeedMenuItemSelected.
            speedMenu.setOnMenuItemClickListener(this::onSpeedMenuItemSelected);
            speedMenu.inflate(R.menu.speed_video_menu);
            speedMenu.show();
        });

        // Applies the speed saved from the last session and updates the label to match.
        getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());

    }

    // Called from onSurfaceSizeChanged, so the watermark is removed and rebuilt each time the
    // video surface changes size.
    private void initiWaterMark() {
        if (hasWaterMark == 1) {
            waterMarkLayout.setVisibility(View.VISIBLE);
        } else {
            waterMarkLayout.setVisibility(View.GONE);
        }
        waterMarkLayout.removeAllViews();
        // smooth init water mark after blink view to size video
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                waterMark = new WaterMarkMovable(this);
                waterMarkLayout.addView(waterMark);
            }
        }, 100L);
    }

    /*check for running service if player is stoped or no */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against each running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Saves the chosen speed, then reads it back and applies it. An unknown item id leaves the
    // stored speed as it was and simply reapplies it. Returning false does not stop the popup from
    // closing.
    private boolean onSpeedMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_halfx:
                sharedPreference.setLastSpeedVideoPlayer(0.5f);
                break;
            case R.id.item_0_8x:
                sharedPreference.setLastSpeedVideoPlayer(0.8f);
                break;
            case R.id.item_onex:
                sharedPreference.setLastSpeedVideoPlayer(1.0f);
                break;
            case R.id.item_halfpastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.5f);
                break;
            case R.id.item_twopastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.2f);
                break;
            case R.id.item_eightpastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.8f);
                break;
            case R.id.item_twox:
                sharedPreference.setLastSpeedVideoPlayer(2.0f);
                break;
        }
        getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
        return false;
    }

    // Saves the current position in milliseconds as a string, keyed by file_name. If player is
    // null the call throws inside the try, the error is printed, and the database is still closed.
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(player.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    private void saveTimes() {

        // Only "channel" and "online" are recorded under their own names; every other type, "hls"
        // included, is saved as "offline".
        String _source = "offline";
        if (type.equals("channel")) {
            _source = "channel";
        } else if (type.equals("online")) {
            _source = "online";
        }
        // saveTimes is called only when viewFile is non-null. A row that already has a watch array
        // is updated in place; a row without one leads to a new insert with count_view set to 1.
        if (viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            // arrayTime.toString() produces the "[a, b, c]" form that strConvToList parses back on
            // the next visit.
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file, calcPercentView(), arrayTime.toString(), String.valueOf(countComplete), "0", time_video, _source);
        } else {
            dbAdapter.open();
            Obj_ViewFile viewFile1 = new Obj_ViewFile();
            // The end date is written in the yyyy-MM-dd HH:mm:ss form from
            // getCurrentTimeUsingCalendar.
            end_date = getCurrentTimeUsingCalendar();
            viewFile1.setId_file(id_file);
            viewFile1.setCount_view(1);
            viewFile1.setId_user(sharedPreference.get_uuid());
            viewFile1.setSource(_source);
            viewFile1.setTime(String.valueOf(time_video));
            viewFile1.setType_file("video");
            viewFile1.setStart_date(start_date);
            viewFile1.setEnd_date(end_date);
            viewFile1.setCount_complete(String.valueOf(countComplete));
            viewFile1.setPercent_watch(calcPercentView());
            viewFile1.setArrayWatchTime(arrayTime.toString());
            viewFile1.setIsSend("0");


            dbAdapter.INSERT_ViewFile(viewFile1);
        }
        dbAdapter.close();
    }

    // Works out the position to seek to from the saved position. If the intent gave a time, that
    // time wins once and is then cleared. For example, with saved "120000" and time_file "45000"
    // the first call gives 45000 and later calls give 120000. With no saved position the result is
    // 0, even when time_file is set.
    private void selectById() {

        dbAdapter.open();

        if (dbAdapter.Select_Pos_By_Id(file_name) != null && !dbAdapter.Select_Pos_By_Id(file_name).equals("")) {
            /* prefer the time passed in the intent, once, over the saved position */
            position = Long.valueOf(time_file == null
                    ? dbAdapter.Select_Pos_By_Id(file_name)
                    : time_file);

        } else {
            position = 0;
        }
        time_file = null;
        dbAdapter.close();
    }

    /**
     * hide the fav file button when config 19 disables it
     */
    private void setConfigs() {
        // Only configs entry 19 is checked. If the list is shorter or loading fails, the exception
        // is printed and the favourite layout stays visible.
        try {
            configs = Splash.GetConfigs(contInst);
            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0) {
                fenteTroLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses the "[3, 4, 5]" text written by saveTimes into whole seconds and adds each one not
    // already in arrayTime. A stored "[]" strips down to one empty item, and parseInt then throws;
    // the catch leaves arrayTime as it was.
    private List<Integer> strConvToList(String listStr) {
        try {
            if (listStr.length() > 0) {
                //remove "[" and "]" from string
                listStr = listStr.replace("[", "").replace("]", "").replace(" ", "");
                String[] listArray = listStr.split(",");
                for (String item : listArray) {
                    if (!arrayTime.contains(Integer.parseInt(item))) {
                        arrayTime.add(Integer.parseInt(item));
                    }
                }
            }
        } catch (Exception e) {
            // A bad item stops parsing at that point, but seconds added before it stay in the
            // list.
            e.printStackTrace();
        }
        return arrayTime;
    }

    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Locale.US keeps the digits and separators the same whatever the device language.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing the activity, but the player still exists here, so
        // the position can still be saved before onPause and onDestroy run.
        super.onBackPressed();

        if (sharedPreference.get_auto_play()) {
            savePosition();
        }
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * When application is start
     *
     * @param savedInstanceState : Bundle
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window flags are set before setContentView so the first frame already uses them.
        super.onCreate(savedInstanceState);
        //block screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Fullscreen hides the status bar for the whole playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        // Views must be bound before setConfigs, and before initi reads playerView and the other
        // bound fields.
        _bindViews(); // ViewBinder
        contInst = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        //keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // contInst, dbAdapter and sharedPreference are set above because setConfigs and
        // checkRunningAudioPlayer both use them.
        setConfigs();

        checkRunningAudioPlayer();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    /**
     * When application is destroy
     */
    @Override
    public final void onDestroy() {
        // Everything is in one try, so an exception at any step skips the steps after it, and
        // super.onDestroy still runs.
        try {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            Global.clearCache(contInst);
            // save time that user seen
            if (sharedPreference.get_auto_play()) {
                // The position is saved while the player still exists, before stop and release
                // below.
                savePosition();
            }
            //stop playing and clear data
            player.stop();
            if (viewFile != null) {
                if (!id_file.equals("")) saveTimes();
            }

            player.release();
            // Clearing the field makes getTime's polling thread exit on its next pass.
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The bar shows while the player is idle or buffering and hides once it is ready or has
        // ended.
        switch (playbackState) {
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
            case Player.STATE_ENDED:
                loadingBar.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    //When Application pause / stop
    @Override
    public void onPause() {
        super.onPause();
        // Marks that the activity was paused, so onResume knows the player must be restored; the
        // first onResume after creation skips that.
        pause_video = true;
        if (player != null) {
            position = player.getCurrentPosition();
            // position feeds onResume's seek, while time_video is the start time that saveTimes
            // stores.
            time_video = (int) player.getCurrentPosition();
            if (sharedPreference.get_auto_play()) {
                savePosition();
            }
            player.setPlayWhenReady(false);
            // Pausing here stops getTime from counting seconds while the activity is in the
            // background.
            Global.clearCache(contInst);
        }

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * When application resume play video after pause
     */
    @Override
    public final void onResume() {
        super.onResume();

        File encryptedFile = null;
        try {
            // The lookup runs for every type. Any failure is ignored, and the null result counts
            // only for offline playback.
            encryptedFile = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
        } catch (Exception ignored) {

        }

        if (pause_video) {
            handler.removeCallbacksAndMessages(null);
            // only onCreate's default case plays a stored encrypted file; online, hls and channel videos have none
            boolean offline = !type.equals("online") && !type.equals("hls") && !type.equals("channel");

            // If the encrypted file disappeared while the activity was paused, the activity
            // closes. The player is released first only if it was still set to play.
            if (offline && (encryptedFile == null || !encryptedFile.exists())) {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.release();
                    }
                    finish();
                }

            } else {

                /* restore the saved position when auto play is on */
                if (offline && sharedPreference.get_auto_play()) {
                    selectById();
                }
                // After a pause the video goes back to the saved position but stays paused until
                // the user presses play.
                player.seekTo(position);
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // Gives the watermark overlay the same width and height as the video surface.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        param.width = width;
        param.height = height;
        waterMarkLayout.setLayoutParams(param);
        if (waterMark != null) {
            // After 100 ms, sets the watermark text from the stored phone, with each "98*"
            // replaced by "0". The runnable reads the waterMark field when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        waterMark.setText(sharedPreference.get_phone().replace("98*", "0"));
                        waterMark.postInvalid();
                    }
                }
            }, 100);
        }
        // Rebuilds the watermark for the new size; see initiWaterMark.
        initiWaterMark();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * @param fileIn : file encrypted
     *               this function play video after decrypt video
     */
    public void playVideoWithDecrypteOffline(File fileIn) {
        byte[] iv = "0000000000000000".getBytes();

        dbAdapter.open();
        // The key is built from the bytes of Global.getkf(key_number), so initi must have loaded
        // key_number first.
        SecretKeySpec secretKey = new SecretKeySpec(Global.getkf(key_number).getBytes(), AES_ALGORITHM);
        dbAdapter.close();

        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            // If cipher creation or setup fails, the error is printed and playback setup still
            // goes on with whatever mCipher holds.
            mCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DefaultBandwidthMeter mBandwidthMeter2 = new DefaultBandwidthMeter();
        TrackSelection.Factory mVideoTrackSelectionFactory2 = new AdaptiveTrackSelection.Factory(mBandwidthMeter2);
        // The decrypting player gets its own bandwidth meter and track selector instead of the
        // ones built in initi.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(mVideoTrackSelectionFactory2), new DefaultLoadControl()); // initi player
        playerView.setPlayer(player);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerAutoShow(true);

        /* Decrupted file from provider file*/
        EncryptedFileDataSourceFactory dataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, secretKey, (IvParameterSpec) ivSpec, mBandwidthMeter2);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri uri;
        try {
            uri = Uri.fromFile(fileIn);
            // The null handler and listener mean this source reports no load events.
            MediaSource source = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            player.prepare(source); // player ready
            // Seeks to the position selectById set, or to the earlier value of position, before
            // playback starts.
            player.seekTo(position);
            player.setPlayWhenReady(true); // start player
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void screen_rotate() {
        // Toggles between sensor portrait and sensor landscape. Any orientation other than sensor
        // portrait, including the starting one, switches to sensor portrait on the first tap.
        int currentOrientation = getRequestedOrientation();
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void tv_fentetro() {
        // Playback is paused so the marked position does not move while the favourite screen is
        // open.
        player.setPlayWhenReady(false);
        // open the fav file dialog for the current position

        time_file = String.valueOf(player.getCurrentPosition());
        // Position and duration are sent as millisecond strings, together with the file, course
        // and training details the favourite screen needs.
        String final_time_file = String.valueOf(player.getDuration());
        Intent dialog_fav_file = new Intent(contInst, Dialog_FenteTro.class);
        dialog_fav_file.putExtra("time_file", time_file);
        dialog_fav_file.putExtra("final_time_file", final_time_file);
        dialog_fav_file.putExtra("link_file", file_name);
        dialog_fav_file.putExtra("name_file", name_file);
        dialog_fav_file.putExtra("id_file", id_file);
        dialog_fav_file.putExtra("course_name", name_course);
        dialog_fav_file.putExtra("id_course", id_course);
        dialog_fav_file.putExtra("train_name", name_train);
        dialog_fav_file.putExtra("id_train", id_train);
        dialog_fav_file.putExtra("train_img", img_train);
        dialog_fav_file.putExtra("course_img", img_course);
        dialog_fav_file.putExtra("img_file", img_file);
        dialog_fav_file.putExtra("type_file", "video");
        startActivity(dialog_fav_file);
    }
}
