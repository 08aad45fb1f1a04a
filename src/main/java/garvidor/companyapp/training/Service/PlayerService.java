/*
 * Plays downloaded, encrypted audio lessons offline as a foreground service that is driven by
 * intent actions. onStartCommand dispatches on the action string. The start and init actions pick
 * the current Obj_File from the database, and initPlayFile then builds an ExoPlayer through
 * playVideoWithDecrypteOffline and starts it through startPlayStopFile. While audio plays,
 * updateSeekBarTime broadcasts progress and refreshes the media notification, and watchTimeTask
 * records which seconds were heard. saveTimes writes the resume position and watch statistics
 * before a track switch or teardown, so it must run while the outgoing file is still current.
 */
package garvidor.companyapp.training.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.UtilesPlayer;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.Offline_Reminder.NotificationChannels;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * A started, unbound service that also listens for audio focus, so other apps' audio can pause,
 * duck or resume it through onAudioFocusChange.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    private Notification notification;
    private Obj_File item_player_current;
    private NotificationCompat.Action nextAction;
    private NotificationCompat.Action playPauseAction;
    private PendingIntent pendingIntent;
    /**
     * Playback state code that initMediaMetadataCompat reports to the media session; the values 2
     * and 3 assigned here match PlaybackStateCompat.STATE_PAUSED and STATE_PLAYING.
     */
    private int stateAction;
    private NotificationCompat.Action previousAction;
    private NotificationCompat.Action closeAction;
    private AudioManager mAudioManager;
    private ClsSharedPreference sharedPreference;
    private File file;
    private Bitmap bitmap;
    private String course_img;
    private String train_img;
    private String class_id_intent;
    private MediaSessionCompat mediaSession;
    private MediaSessionCompat.Token token;
    /**
     * Completed-listen count for the current file; checkIsExistItem loads it, watchTimeTask
     * increments it, and saveTimes stores it as count_complete.
     */
    private int counter;
    /**
     * Both hold milliseconds read from the player; finalTime is also the divisor in
     * calcPercentView.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Last playback position in milliseconds, stored as the view record's time by saveTimes.
     */
    private int time_voice;
    /**
     * Resume position written per file token by saveLastPosition, and read back on the next
     * auto-play start.
     */
    private int time_voice_position;
    /**
     * Sleep timer created by the countdown action; it is set to null when it finishes or is
     * switched off.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Sleep-timer time left, sent with every progress broadcast; 0 means no timer and -1 means
     * stop when the current file ends.
     */
    public long countdownMillis;
    private Handler durationHandler = new Handler();
    private Intent intent;
    public SimpleExoPlayer mPlayer;
    /**
     * Gates the progress loop in updateSeekBarTime and lets onAudioFocusChange tell whether a
     * transient focus loss caused the pause.
     */
    public boolean playbackActive = true;
    /**
     * When non-null, files are resolved through SELECT_FenteTro with the user uuid, and next or
     * previous reload the intent's idfile instead of walking the course sort order.
     */
    private String type_player;
    private String id_file;
    /**
     * Start position in milliseconds as a string; startPlayStopFile applies it once, while
     * firstPlay is still true.
     */
    public String timeFile;
    public boolean firstPlay = true;
    /**
     * Set to 1 by the countdown action to mean stop after the current file ends instead of running
     * a timer.
     */
    private int last;
    /**
     * Requested playback speed, loaded from shared preferences on start; getSpeed maps 0 to 1
     * before the speed is used as a divisor.
     */
    private float speed = 1;
    private Cipher mCipher;
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    /**
     * Channel id for the notification builder; createNotificationChannel registers a channel
     * before build() on Android O and newer.
     */
    private final String channelId = "4";
    /**
     * Remembers a transient focus loss, so that a later AUDIOFOCUS_GAIN resumes playback only
     * after that kind of loss.
     */
    private int onAudioFocusChange = 0;

    /**
     * Percentage of the duration whose distinct seconds were heard. For example, finalTime 200000
     * ms gives sec 200, and 50 recorded seconds give "25". It needs finalTime of at least 1000 ms,
     * because sec is the divisor.
     */
    private String calcPercentView() {
        int sec = (int) (finalTime / 1000);
        return String.valueOf((arrayTime.size() * 100) / sec);
    }

    /**
     * Speeds other than 1x take effect only when Global.playerIsPro() is true; otherwise the
     * player is reset to 1x. Without a player this does nothing.
     */
    private void changeplayerSpeed(float speed) {
        if (mPlayer != null) {
            if (Global.playerIsPro()) {
                PlaybackParameters param = new PlaybackParameters(speed);
                mPlayer.setPlaybackParameters(param);
            } else {
                PlaybackParameters param = new PlaybackParameters(1f);
                mPlayer.setPlaybackParameters(param);
            }
        }
    }

    /**
     * Loads the stored view record of the current file into arrayTime, counter and time_voice, and
     * through getArrayFromDb also sets viewFile, which saveTimes later uses to choose between
     * update and insert. Each getArrayFromDb call reopens the database and queries again. When no
     * record exists, these fields keep their values.
     */
    private void checkIsExistItem() {
        currentItemId = item_player_current.getId();
        if (getArrayFromDb() != null) {
            if (getArrayFromDb().getArrayWatchTime() != null) {
                // Both an empty string and "[]" mean no seconds are recorded, so parsing is
                // skipped; strConvToList merges into arrayTime rather than replacing it.
                if (!getArrayFromDb().getArrayWatchTime().equals("") && !getArrayFromDb().getArrayWatchTime().equals("[]")) {
                    arrayTime = strConvToList(getArrayFromDb().getArrayWatchTime());
                }
                if (getArrayFromDb().getCount_complete() != null) {
                    counter = Integer.parseInt(getArrayFromDb().getCount_complete());
                }
                if (getArrayFromDb().getTime() != null && !getArrayFromDb().getTime().equals("")) {
                    time_voice = Integer.parseInt(getArrayFromDb().getTime());
                } else {
                    time_voice = 0;
                }
            } else {
                // A record without a watch array starts the list at second 0 and resets the
                // counter and the position.
                arrayTime.add(0);
                counter = Integer.parseInt("0");
                time_voice = 0;
            }
        }
    }

    /**
     * Called on every showNotification for O and newer; Android treats creating an already
     * existing channel with the same values as a no-op.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel = NotificationChannels.createDefaultLowChannel();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert notificationChannel != null;
        NotificationChannels.setLightColorRed(notificationChannel);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Stats are saved first, because saveTimes writes under the id and token of the file that is
     * still current. The extras come from the last intent received; when that intent is the bare
     * next action from the notification, its extras are absent and type_player is null. The old
     * player is released before initPlayFile builds the new one.
     */
    private void doNextAction() {
        saveTimes();
        class_id_intent = intent.getStringExtra("course_uuid");
        type_player = intent.getStringExtra("type_player");
        id_file = intent.getStringExtra("idfile");
        // Falls back to the stored class id so that getNextFile's fallback lookup still has a
        // course when the intent carries none.
        if (class_id_intent == null) {
            class_id_intent = sharedPreference.getIdClassCurrent();
        }
        if (type_player != null) {
            getDoPlayeFilefav(id_file);
        } else {
            getNextFile();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        initPlayFile();
    }

    /**
     * Mirrors doNextAction but does not fall back on the stored class id, because getPreviewFile's
     * fallback uses the current item's own course id.
     */
    private void doPrevAction() {
        saveTimes();
        class_id_intent = intent.getStringExtra("course_uuid");
        type_player = intent.getStringExtra("type_player");
        id_file = intent.getStringExtra("idfile");
        if (type_player != null) {
            getDoPlayeFilefav(id_file);
        } else {
            getPreviewFile();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        initPlayFile();

    }

    private DbAdapter dbInst;

    /**
     * Reads the view record for the current user and currentItemId, and caches it in viewFile as
     * well as returning it.
     */
    private Obj_ViewFile getArrayFromDb() {
        dbInst.open();
        viewFile = dbInst.SELECT_ViewFile(sharedPreference.get_uuid(), currentItemId);
        dbInst.close();
        return viewFile;
    }

    /**
     * Re-reads the current row by its id; used by repeat mode 2 to replay the same file.
     */
    private void getCurrentFile() {
        dbInst.open();
        String id = item_player_current.getId();
        Obj_File item_player = dbInst.SELECT_ITEM_DOWNLOAD(id);
        item_player_current = item_player;
        dbInst.close();
    }


    @NotNull
    private Par_Music getDetailforSerMusic() {
        timeElapsed = mPlayer.getCurrentPosition();
        finalTime = mPlayer.getDuration();
        Par_Music bean = new Par_Music();
        bean.setProgress((int) timeElapsed);
        bean.setTotalTime(finalTime);
        bean.setCurrentTime(timeElapsed);
        bean.setFile_id(item_player_current.getId());
        bean.setId_current_file(item_player_current.getId());
        bean.setFile_name(item_player_current.getName());
        bean.setFile_img(item_player_current.getImg());
        bean.setFile_course(item_player_current.getName_course());
        bean.setSort(item_player_current.getSort());
        bean.setName_train(item_player_current.getName_train());
        bean.setTrain_img(train_img);
        bean.setCourse_img(course_img);
        bean.setToken_file(item_player_current.getToken());
        return bean;
    }

    /**
     * Loads a downloaded file by id into item_player_current; used by the start and init actions.
     */
    private void getDoPlayeFile(String id_file) {
        dbInst.open();
        Obj_File item_player = dbInst.SELECT_ITEM_DOWNLOAD(id_file);
        item_player_current = item_player;
        dbInst.close();
    }

    /**
     * Loads the file through SELECT_FenteTro for the current user; used whenever type_player is
     * set.
     */
    private void getDoPlayeFilefav(String id_file) {
        dbInst.open();
        Obj_File item_player = dbInst.SELECT_FenteTro(sharedPreference.get_uuid(), id_file);
        item_player_current = item_player;
        dbInst.close();
    }

    /**
     * Glide loads the image asynchronously and only stores it in bitmap; the new image appears on
     * the next showNotification or metadata refresh. onLoadCleared leaves the last bitmap in
     * place.
     */
    private void getImageFromLink(String url_path) {

        RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                .asBitmap().load(url_path)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Asks for the file after the current one by id, sort and course. When none is returned, it
     * falls back to the same lookup that getPlayeFile uses to choose a starting file for
     * class_id_intent.
     */
    private void getNextFile() {
        dbInst.open();
        String id_next = dbInst.Player_NextFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        Obj_File item_next = null;
        if (id_next != null) {
            item_next = dbInst.SELECT_ITEM_DOWNLOAD(id_next);
        } else {
            item_next = dbInst.Select_Item_Play_File(class_id_intent);
        }
        item_player_current = item_next;
        dbInst.close();
    }

    /**
     * Picks the course's starting file when a start intent names no idfile and no type_player.
     */
    private void getPlayeFile() {
        dbInst.open();
        Obj_File item_player = dbInst.Select_Item_Play_File(class_id_intent);
        item_player_current = item_player;
        dbInst.close();

    }


    /**
     * Asks for the file before the current one. When none is returned, it falls back to
     * Select_Item_Play_File_ASC on the current item's course.
     */
    private void getPreviewFile() {
        dbInst.open();
        String id_before = dbInst.Player_BeforeFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        Obj_File item_before = null;
        if (id_before != null) {
            item_before = dbInst.SELECT_ITEM_DOWNLOAD(id_before);
        } else {
            item_before = dbInst.Select_Item_Play_File_ASC(item_player_current.getId_course());
        }
        item_player_current = item_before;
        dbInst.close();
    }

    /**
     * Used as a divisor for both timer loops, for example 1000/2 - 40 = 460 ms at 2x and 1000/0.5
     * - 40 = 1960 ms at 0.5x, so a speed of 0 must not reach them.
     */
    private float getSpeed() {
        return speed != 0f ? speed : 1F;
    }

    /**
     * Loads the stored stats, then restarts watchTimeTask at once; removing pending callbacks
     * first keeps a single copy of the loop queued.
     */
    private void getTime() {
        checkIsExistItem();
        isDestroy = true;
        positionHandler.removeCallbacks(watchTimeTask);
        positionHandler.postDelayed(watchTimeTask, 0);
    }

    public String currentItemId;
    private List<Integer> arrayTime = new ArrayList<>();

    /**
     * Produces the "yyyy-MM-dd HH:mm:ss" timestamp that saveTimes stores as end_date.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; all control arrives through startService intents and media
        // session callbacks.
        return null;
    }

    /**
     * Ducks to 20% volume on a transient loss that allows ducking. It pauses on a transient loss
     * and on a permanent loss, and resumes on gain only when the last recorded loss was transient
     * and playback was not already active. Branches that return early skip the closing
     * showNotification.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i("playerService", "onAudioFocusChange: " + focusChange);

        // Recorded before the switch so that the GAIN branch can tell a transient loss from a
        // permanent one, which never sets this field.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onAudioFocusChange = focusChange;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && mPlayer != null) {
                    mPlayer.setVolume(0.2f);
                }
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // When nothing was playing, playbackActive stays true, so the check on a later
                // gain returns without starting playback.
                if (mPlayer == null || !mPlayer.isPlaying()) {
                    playbackActive = true;
                    return;
                } else {
                    mPlayer.setPlayWhenReady(false);
                    playbackActive = false;
                    sendPauseIntent();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss gives up focus entirely; playback resumes only when something
                // else calls startPlayStopFile again, for example the notification's play action.
                mAudioManager.abandonAudioFocus(this);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.setPlayWhenReady(false);
                    sendPauseIntent();
                    playbackActive = false;
                } else {
                    return;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && mPlayer != null) {
                    mPlayer.setVolume(1f);
                }
                // Volume is restored first, so a duck ends on gain even when playback is not
                // resumed.
                if (onAudioFocusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || mPlayer == null) {
                    return;
                }
                onAudioFocusChange = 0;
                // playbackActive true means the pause was not caused by a focus loss, so the
                // user's pause is respected.
                if (mPlayer.isPlaying() || playbackActive) {
                    return;
                }
                mPlayer.setPlayWhenReady(true);
                playbackActive = true;
                // Broadcasts the resumed state at once and restarts the progress loop, which
                // stopped when playbackActive became false.
                sendIntent(getDetailforSerMusic(), countdownMillis);
                durationHandler.postDelayed(updateSeekBarTime, 0);
                break;
            default:
                return;
        }
        showNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shared preferences must exist before anything else reads the user uuid, speed or repeat
        // settings.
        sharedPreference = new ClsSharedPreference(this);
        class_id_intent = null;
        // The previous, next and close actions do not depend on the file, so they are built once;
        // play and pause are rebuilt on every showNotification.
        initNotificationCompat();
        initMediaSessionCompat();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested as soon as the service is created, before any file is loaded.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (mPlayer != null) {
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (mPlayer.isPlaying()) {
                            Log.e("RINGING isWasPlaying", String.valueOf(isWasPlaying));
                            isWasPlaying = true;
                            mPlayer.setPlayWhenReady(false);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                        if (isWasPlaying) {
                            mPlayer.getCurrentPosition();
                        } else if (mPlayer != null) {
                            Log.e("idle isWasPlaying", String.valueOf(mPlayer));
                            mPlayer.setPlayWhenReady(false);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        mPlayer.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            TelephonyManager manager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            if (manager != null) {
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Runs before the player is released, because saveTimes reads the player's current
        // position.
        saveTimes();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Self-rescheduling progress loop that refreshes the notification and broadcasts a Par_Music
     * snapshot on "player_string". At 1x it repeats every 960 ms. It stops rescheduling once the
     * player is null or playbackActive is false, and pause paths also remove it explicitly.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            // The notification is rebuilt on every tick, even when the loop is about to end.
            showNotification();
            if (mPlayer != null && playbackActive) {
                timeElapsed = mPlayer.getCurrentPosition();
                finalTime = mPlayer.getDuration();
                Par_Music bean = new Par_Music();
                bean.setProgress((int) timeElapsed);
                bean.setTotalTime(finalTime);
                bean.setCurrentTime(timeElapsed);
                bean.setFile_id(item_player_current.getId());
                bean.setId_current_file(item_player_current.getId());
                bean.setFile_name(item_player_current.getName());
                bean.setFile_img(item_player_current.getImg());
                bean.setFile_course(item_player_current.getName_course());
                bean.setSort(item_player_current.getSort());
                bean.setToken_file(item_player_current.getToken());
                bean.setName_train(item_player_current.getName_train());
                bean.setTrain_img(train_img);
                bean.setCourse_img(course_img);
                sendIntent(bean, countdownMillis);
                durationHandler.postDelayed(this, (long) (1000f / getSpeed() - 40));
            }
        }

    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what Android passes when it restarts a START_STICKY service after
        // killing it; with no file context, the service clears the session state and stops itself.
        if (intent == null) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        String idfile;
        // Stored so that doNextAction and doPrevAction can later read its extras, and the database
        // adapter is recreated on every command.
        this.intent = intent;
        dbInst = new DbAdapter(this);

        // The start action loads every extra and the stored speed, selects a file, then falls
        // through to initPlayFile below.
        if (intent.getAction().equals("garvidor.company.training.component.action.startservicep")) {
            idfile = intent.getStringExtra("idfile");
            class_id_intent = intent.getStringExtra("course_uuid");
            course_img = intent.getStringExtra("course_img");
            train_img = intent.getStringExtra("train_img");
            type_player = intent.getStringExtra("type_player");
            firstPlay = intent.getBooleanExtra("first_play", false);
            timeFile = intent.getStringExtra("time_file");
            class_id_intent = intent.getStringExtra("course_uuid");
            // When reading the stored speed fails, the preference is reset to 1 so that the second
            // read succeeds.
            try {
                speed = sharedPreference.get_play_speed_x();
            } catch (Exception e) {
                sharedPreference.set_play_speed_x(1f);
                e.printStackTrace();
            }
            speed = sharedPreference.get_play_speed_x();
            // Lookup priority is type_player first, then an explicit idfile, then the course's
            // starting file.
            if (type_player != null) {
                getDoPlayeFilefav(idfile);
            } else if (idfile != null) {
                getDoPlayeFile(idfile);
            } else {
                getPlayeFile();
            }
        } else if (intent.getAction().equals("garvidor.company.training.component.action.prev")) {
            doPrevAction();
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.play") || intent.getAction().equals("garvidor.company.training.component.action.pause")) {
            // Play and pause share one toggle; startPlayStopFile decides by whether the player is
            // currently playing.
            startPlayStopFile();
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.countdown")) {
            // countdown is in minutes; for example, 15 gives a timer of 900000 ms that ticks every
            // 1000 ms. The product is computed in int, so countdown must stay at or below 35791.
            countdown = intent.getIntExtra("countdown", 0);
            last = intent.getIntExtra("last", 0);
            if (last != 1) {
                countDownTimer = new CountDownTimer(countdown * 60000, 1000) {
                    // Each tick stores the time left and broadcasts it, and updateSeekBarTime also
                    // sends it with every progress update.
                    public void onTick(long millisUntilFinished) {
                        countdownMillis = millisUntilFinished;
                        sendcountdown_start(countdownMillis);
                    }

                    // The sleep timer pauses only if something is playing, then clears its own
                    // reference and always broadcasts that the countdown finished.
                    public void onFinish() {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Global.isplaying = false;
                            mPlayer.setPlayWhenReady(false);
                            durationHandler.removeCallbacks(updateSeekBarTime);
                            sendPauseIntent();
                            showNotification();
                        }
                        countdownMillis = 0;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        sendcountdown_finish();
                    }

                }.start();
            } else {
                // time == -1
                countdownMillis = -1;
                sendcountdown_start(countdownMillis);
            }
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.countdownOFF")) {
            // Turns the sleep timer off; countdownMillis returns to 0, so progress broadcasts
            // report no timer.
            countdownMillis = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.pause_channel")) {
            // Unlike the play and pause toggle, this action only ever pauses and does nothing when
            // playback is already stopped.
            if (mPlayer != null && mPlayer.isPlaying()) {
                Global.isplaying = false;
                mPlayer.setPlayWhenReady(false);
                durationHandler.removeCallbacks(updateSeekBarTime);
                sendPauseIntent();
                showNotification();
            }
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.next")) {
            doNextAction();
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.init")) {
            // The outgoing file's stats are saved before item_player_current is replaced, then the
            // chosen file falls through to initPlayFile.
            saveTimes();
            idfile = intent.getStringExtra("idfile");
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            timeFile = intent.getStringExtra("time_file");
            firstPlay = intent.getBooleanExtra("first_play", false);
            if (type_player != null) {
                getDoPlayeFilefav(idfile);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            } else if (idfile == null) {
                // An init without idfile or type_player leaves the current playback untouched.
                return START_STICKY;
            } else {
                getDoPlayeFile(idfile);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        } else if (intent.getAction().equals("garvidor.company.training.component.action.checkplay")) {
            idfile = intent.getStringExtra("idfile");
            class_id_intent = intent.getStringExtra("course_uuid");
            // Stops the service only when the named file is the one loaded now.
            if (idfile != null && idfile.equals(item_player_current.getId())) {
                mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
                durationHandler.removeCallbacks(updateSeekBarTime);
                stopForeground(true);
                stopSelf();
            }
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.seek")) {
            if (mPlayer != null) {
                // Seeks to the "seekchane" extra in milliseconds; a missing extra seeks to 0.
                mPlayer.seekTo(intent.getIntExtra("seekchane", 0));
            }
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.speed")) {
            // The new speed is kept in the field either way; when paused, startPlayStopFile
            // applies it on the next play.
            speed = intent.getFloatExtra("speed", 1);
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    changeplayerSpeed(speed);
                }
            } else {
                changeplayerSpeed(1);
                return START_STICKY;
            }
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.statusid")) {
            // One-off snapshot broadcast on "state_string"; it reads the player directly, so a
            // player must exist.
            sendStatusIntent(getDetailforSerMusic());
            return START_STICKY;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.stopservicep")) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            stopForeground(true);
            stopSelf();
            // Both player activities are told to close through EventBus, since either screen may
            // be the open one.
            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_PlayFilePro, null));
            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_PlayFile, null));
            return START_STICKY;
        } else {
            return START_STICKY;
        }
        // Reached only by the start and init branches, which have just loaded item_player_current.
        initPlayFile();
        return START_STICKY;
    }

    private void initMediaSessionCompat() {
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The media button intent lets the session receive hardware and headset buttons, and is
        // created immutable.
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0,
                mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "session tag", null, mediaPendingIntent);
        mediaSession.setActive(true);
        token = mediaSession.getSessionToken();
        // Session transport callbacks map to the same player calls and next or previous helpers
        // that the notification actions use.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Custom key handling runs first; the super call then performs the default media
                // button dispatch as well.
                handleMediaButton(mediaButtonEvent);
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPause() {
                super.onPause();
                mPlayer.setPlayWhenReady(false);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                mPlayer.setPlayWhenReady(true);
            }

            @Override
            public void onSeekTo(long pos) {
                super.onSeekTo(pos);
                mPlayer.seekTo(pos);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                doNextAction();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                doPrevAction();
            }

            @Override
            public void onStop() {
                super.onStop();
                mPlayer.setPlayWhenReady(false);
            }
        });
    }

    /**
     * Ignores key-up events so that each press acts once, then maps the media key codes to the
     * toggle, previous and next helpers. stateAction is set before the toggle so that the next
     * metadata refresh reports the new state.
     */
    private void handleMediaButton(Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Objects.requireNonNull(key);
        if (key.getAction() == KeyEvent.ACTION_UP) {
            return;
        }

        String intentAction = intent.getAction();
        if (!intentAction.equals(Intent.ACTION_MEDIA_BUTTON)) {
            return;
        }
        if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            stateAction = 2;
            startPlayStopFile();
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            stateAction = 3;
            startPlayStopFile();
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // The combined play/pause key picks its state from whether the player is playing right
            // now.
            if (mPlayer.isPlaying()) {
                stateAction = 2;
                startPlayStopFile();
            } else {
                stateAction = 3;
                startPlayStopFile();
            }
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            doPrevAction();
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
            doNextAction();
        }
    }

    /**
     * Publishes title, course name, artwork and duration to the session, plus the allowed
     * transport actions. The STATE_PLAYING passed to the builder is replaced below by stateAction
     * with the real position and an elapsedRealtime timestamp, from which controllers can
     * extrapolate progress.
     */
    private void initMediaMetadataCompat() {
        if (mPlayer == null) {
            return;
        }
        MediaMetadataCompat.Builder mediaMetadata = new MediaMetadataCompat.Builder();
        mediaMetadata.putText(MediaMetadataCompat.METADATA_KEY_TITLE, item_player_current.getName());
        mediaMetadata.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, item_player_current.getName_course());
        mediaMetadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
        mediaMetadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);
        mediaMetadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mPlayer.getDuration());
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 1, 1)
                .setBufferedPosition(mPlayer.getDuration())
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        stateBuilder.setState(stateAction, mPlayer.getCurrentPosition(), 1, SystemClock.elapsedRealtime());
        mediaSession.setMetadata(mediaMetadata.build());
        mediaSession.setPlaybackState(stateBuilder.build());

    }

    private static boolean isDestroy;

    /**
     * Plays the current file when its encrypted copy exists. Type 2 and the name from
     * Global.namefileEncrtput locate the copy on disk. When the copy is missing, its download row
     * is deleted and "delete_string" is broadcast so that screens can refresh.
     */
    private void initPlayFile() {
        // Without a file or a token nothing can be located, so the service stops itself after
        // telling the UI to show paused.
        if (item_player_current == null || item_player_current.getToken() == null) {
            Toast.makeText(this, "ابتدا فایلی را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            stopForeground(true);
            stopSelf();
            return;
        }


        File file = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(item_player_current.getToken()), 2);
        if (file != null && file.exists()) {
            playVideoWithDecrypteOffline(file, item_player_current.getKeyNumber());
            // initPic sets the logo as the artwork until Glide delivers the file's own image.
            initPic();
            mPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Handles only the ready and ended states; the other listener callbacks are
                    // left empty.
                    if (playWhenReady && (playbackState == Player.STATE_READY)) {
                        mPlayer.setPlayWhenReady(true);
                    } else if (playbackState == Player.STATE_ENDED) {
                        // At the end of a track, stats are saved and the player is released before
                        // the next file is chosen, because saveTimes needs the live player.
                        saveTimes();
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                        }

                        if (class_id_intent == null) {
                            class_id_intent = sharedPreference.getIdClassCurrent();
                        }

                        // Repeat mode 3 stops the whole service and closes both player screens.
                        // Mode 1 advances to the next file, mode 2 reloads the current one, and
                        // any other value keeps item_player_current, so the same file plays again.
                        if (sharedPreference.get_repeat_check() == 3) {
                            sharedPreference.set_repeat_check(3);
                            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().build());
                            durationHandler.removeCallbacks(updateSeekBarTime);
                            stopForeground(true);
                            stopSelf();
                            sendPauseIntent();
                            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_PlayFilePro, null));
                            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_PlayFile, null));
                        } else {
                            if (sharedPreference.get_repeat_check() == 1) {
                                if (type_player == null) {
                                    // When the sleep timer ends at the file's end, no next file is
                                    // loaded and the countdown-finished broadcast is sent instead.
                                    if (last != 1) {
                                        getNextFile();
                                    } else {
                                        sendcountdown_finish();
                                    }
                                } else {
                                    getDoPlayeFilefav(item_player_current.getId());
                                }
                            } else if (sharedPreference.get_repeat_check() == 2) {
                                if (type_player == null) {
                                    getCurrentFile();
                                } else {
                                    getDoPlayeFilefav(item_player_current.getId());
                                }
                            }
                            // last equal to 1 ends playback here: the flag and the timer value are
                            // reset and a pause is broadcast instead of starting another file.
                            if (last != 1) {
                                initPlayFile();
                            } else if (last == 1) {
                                last = 0;
                                countdownMillis = 0;
                                durationHandler.removeCallbacks(updateSeekBarTime);
                                sendPauseIntent();
                                if (mPlayer != null) {
                                    showNotification();
                                }
                            }
                        }
                    }
                }
            });
            finalTime = mPlayer.getDuration();
            timeElapsed = mPlayer.getCurrentPosition();
            // Loads the stored watch stats for the new file and starts counting heard seconds.
            getTime();
            showNotification();
            // The new player is not playing yet, so the toggle takes its play branch.
            startPlayStopFile();
        } else {
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent("delete_string");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Builds a new player for the local file. The decryption key comes from Global.getkf(keyfile),
     * and the cipher, key spec and IV go to EncryptedFileDataSourceFactory, which decrypts while
     * reading. When cipher setup throws, the exception is only printed. With auto-play enabled, it
     * seeks to the resume position stored under the file token.
     */
    public void playVideoWithDecrypteOffline(File fileActivity, int keyfile) {
        String key = "0000000000000000";
        byte[] iv = key.getBytes();
        SecretKeySpec sks = new SecretKeySpec(Global.getkf(keyfile).getBytes(), AES_ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, sks, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        EncryptedFileDataSourceFactory factory = new EncryptedFileDataSourceFactory(mCipher, sks, ivParameterSpec, bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        try {
            Uri selectedUri = Uri.fromFile(fileActivity);
            MediaSource mediaSource = new ExtractorMediaSource(selectedUri, factory, extractorsFactory, null, null);
            // Tokens containing "/dec/" are read through a plain DefaultDataSourceFactory, without
            // the decrypting source.
            if (item_player_current.getToken().contains("/dec/")) {
                mediaSource = new ExtractorMediaSource(selectedUri,
                        new DefaultDataSourceFactory(this,
                                Util.getUserAgent(this, "Exo")),
                        new DefaultExtractorsFactory(), null, null);
            }
            mPlayer.prepare(mediaSource);
            mPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
            if (sharedPreference.get_auto_play()) {
                long timeVoicePosition;
                try {
                    dbInst.open();
                    // The position is stored as a string by saveLastPosition under the same token;
                    // a missing or unparseable value resumes from 0.
                    timeVoicePosition = Long.parseLong(dbInst.Select_Pos_By_Id(item_player_current.getToken()));
                } catch (Exception e) {
                    timeVoicePosition = 0;
                } finally {
                    dbInst.close();
                }
                mPlayer.seekTo(timeVoicePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the image URL from the stored base file URL and the item's image path; it returns
     * true only so that it fits Observable.fromCallable.
     */
    private Boolean fetchItemImage() {
        getImageFromLink(sharedPreference.get_file_url() + item_player_current.getImg());
        return true;
    }

    /**
     * Starts the image fetch on an io thread, then sets the bundled logo as the immediate artwork.
     */
    private void initPic() {
        try {
            Observable.fromCallable(this::fetchItemImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
    }

    /**
     * Every action uses request code 0, but Intent.filterEquals compares the action, so each
     * action string yields its own PendingIntent.
     */
    private PendingIntent retrievePlaybackAction(String action) {
        ComponentName serviceName = new ComponentName(this, PlayerService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(this, 0, intent, Global.getFlag());
    }

    private String initLtrText(String s) {
        return ((char) 8206) + s + ((char) 8206);
    }

    /**
     * Tapping the notification opens the pro or the basic player screen, following
     * Global.playerIsPro(). With type_player set, it passes id_file, which only doNextAction and
     * doPrevAction assign. CLEAR_TASK replaces any existing task for the screen.
     */
    private void initPendingIntent() {
        Intent intent;
        if (Global.playerIsPro()) {
            intent = new Intent(this, Act_PlayFilePro.class);
        } else {
            intent = new Intent(this, Act_PlayFile.class);
        }
        if (type_player != null) {
            intent.putExtra("id_file_fav", id_file);
            intent.putExtra("type_player", "fentetro");
            intent.putExtra("type_play_img", "all");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, Global.getFlag());
    }

    /**
     * Rebuilds the play or pause button for the current player state and sets the matching
     * stateAction; with no player, both keep their previous values.
     */
    private void initCheckPlayerNotificationCompat() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            stateAction = 3;
            playPauseAction = new NotificationCompat.Action(R.drawable.ic_pause_notif,
                    "Pause",
                    retrievePlaybackAction("garvidor.company.training.component.action.pause"));
        } else {
            stateAction = 2;
            playPauseAction = new NotificationCompat.Action(R.drawable.ic_play_notif,
                    "Play",
                    retrievePlaybackAction("garvidor.company.training.component.action.play"));
        }
    }

    private void initNotificationCompat() {
        previousAction = new NotificationCompat.Action(R.drawable.ic_fast_rewind_notif,
                "Previous",
                retrievePlaybackAction("garvidor.company.training.component.action.prev"));

        nextAction = new NotificationCompat.Action(R.drawable.ic_fast_forward_notif,
                "Next",
                retrievePlaybackAction("garvidor.company.training.component.action.next"));

        closeAction = new NotificationCompat.Action(R.drawable.ic_close,
                "Close",
                retrievePlaybackAction("garvidor.company.training.component.action.stopservicep"));

    }

    /**
     * Stores the resume position per token. Within one second of the end it stores 0, so that the
     * next auto-play starts over; for example, a position of 299500 in a 300000 ms file gives
     * 300500 >= 300000, so 0 is saved.
     */
    private void saveLastPosition() {

        if (mPlayer == null) {
            Log.i("saveLastPosition", "run: saveTimes is null mPlayer ");
            return;
        }
        time_voice_position = (int) (mPlayer.getCurrentPosition());
        if (mPlayer.getCurrentPosition() + 1000 >= mPlayer.getDuration()) {
            time_voice_position = 0;
        }
        try {
            dbInst.open();
            dbInst.UPDATE_Final_Time_by_id(item_player_current.getToken(),
                    String.valueOf(time_voice_position));
            Log.i("saveLastPosition", "saved file:" + item_player_current.getId() + " time:" + time_voice_position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbInst.close();
        }
    }

    /**
     * Saves the resume position, then the watch stats of the current file. A stored record with a
     * watch array is updated; otherwise a new record is inserted with one view. viewFile must
     * already have been read by getArrayFromDb through getTime, and arrayTime is cleared at the
     * end so that the next file starts with an empty list.
     */
    private void saveTimes() {
        saveLastPosition();
        // Cleared even when no player exists, before the early return.
        isDestroy = false;
        if (mPlayer == null) {
            Log.i("playerService", "run: saveTimes is null mPlayer ");
            return;
        }
        time_voice = (int) mPlayer.getCurrentPosition();
        Log.i("playerService", "run: saveTimes -> " + time_voice);
        if (viewFile.getArrayWatchTime() != null) {
            dbInst.open();
            // The update sends the percentage, the seconds list in List.toString form, the
            // completion count and the position; the "0" matches setIsSend("0") in the insert
            // branch.
            dbInst.UPDATE_ViewFile_final(sharedPreference.get_uuid(),
                    item_player_current.getId(),
                    calcPercentView(),
                    arrayTime.toString(),
                    String.valueOf(counter),
                    "0",
                    time_voice,
                    "offline");
        } else {
            dbInst.open();
            // A new record also stores start and end dates, with the end date taken at save time.
            Obj_ViewFile item = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            item.setId_file(item_player_current.getId());
            item.setCount_view(1);
            item.setId_user(sharedPreference.get_uuid());
            item.setSource("offline");
            item.setTime(String.valueOf(time_voice));
            item.setType_file("voice");
            item.setStart_date(start_date);
            item.setEnd_date(end_date);
            item.setCount_complete(String.valueOf(counter));
            item.setPercent_watch(calcPercentView());
            item.setArrayWatchTime(arrayTime.toString());
            item.setIsSend("0");
            dbInst.INSERT_ViewFile(item);
        }
        dbInst.close();
        arrayTime.clear();
    }

    /**
     * Answers the statusid action with a Par_Music snapshot on "state_string".
     */
    private void sendStatusIntent(Par_Music bean) {
        Intent intent = new Intent("state_string");
        intent.putExtra("musicpl", bean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Progress broadcast consumed through LocalBroadcastManager, carrying the snapshot and the
     * sleep-timer time left.
     */
    private void sendIntent(Par_Music bean, long time) {
        Intent intent = new Intent("player_string");
        intent.putExtra("musicpl", bean);
        intent.putExtra("milliscountdown", time);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tells screens that playback paused; it carries no extras.
     */
    private void sendPauseIntent() {
        Intent intent = new Intent("pause_string");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Carries the milliseconds left, or -1 when playback stops at the end of the file.
     */
    private void sendcountdown_start(long counts) {
        Intent intent = new Intent("countdown_string");
        intent.putExtra("millisUntilFinished", counts);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sent when the timer runs out or when the stop-at-end mode reaches the end of a file.
     */
    private void sendcountdown_finish() {
        Intent intent = new Intent("countdownfinish_string");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static boolean isWasPlaying;

    /**
     * Rebuilds the media-style notification from the current item, bitmap and play state.
     * startForeground with the same id replaces the previous notification, so this runs on every
     * progress tick. On O and newer it also ensures the channel exists and pushes metadata to the
     * media session.
     */
    private void showNotification() {
        initPendingIntent();
        initCheckPlayerNotificationCompat();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_logo)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setContentTitle(initLtrText(item_player_current.getName()))
                .setContentText(initLtrText(item_player_current.getName_course()))
                .setOngoing(false)
                .setShowWhen(false)
                .addAction(previousAction)
                .addAction(playPauseAction)
                .addAction(nextAction)
                .addAction(closeAction);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(0, 1, 2, 3))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setColor(0);
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            initMediaMetadataCompat();
        }
        notification = builder.build();
        startForeground(UtilesPlayer.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
    }

    /**
     * Toggles playback of the current file after checking that its encrypted copy exists. Pausing
     * stops the progress loop, broadcasts the pause, re-requests audio focus and registers a
     * phone-state listener. Playing with no player sends the start action back to this service, so
     * that onStartCommand builds one. A missing file deletes its download row and broadcasts
     * "delete_string".
     */
    private void startPlayStopFile() {
        if (item_player_current == null || item_player_current.getToken() == null) {
            Toast.makeText(this, "ابتدا فایلی را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            return;
        }

        File file = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(item_player_current.getToken()), 2);
        if (file != null && file.exists()) {
            // Applies the stored speed before the branch, so a resumed player starts at the
            // requested rate even when the play branch below changes it.
            changeplayerSpeed(speed);
            if (mPlayer != null && mPlayer.isPlaying()) {
                Global.isplaying = false;
                mPlayer.setPlayWhenReady(false);
                durationHandler.removeCallbacks(updateSeekBarTime);
                sendPauseIntent();
                showNotification();
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (mPlayer != null) {
                    // A new listener is registered on each pause; every call state it handles
                    // leaves playback paused.
                    PhoneStateListener phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String incomingNumber) {
                            if (mPlayer == null) return;
                            if (state == TelephonyManager.CALL_STATE_RINGING) {
                                if (mPlayer.isPlaying()) {
                                    Log.e("RINGING isWasPlaying", String.valueOf(isWasPlaying));
                                    isWasPlaying = true;
                                    mPlayer.setPlayWhenReady(false);
                                }
                            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                                if (isWasPlaying) {
                                    mPlayer.getCurrentPosition();
                                    mPlayer.setPlayWhenReady(false);
                                } else if (mPlayer != null) {
                                    Log.e("idle isWasPlaying", String.valueOf(mPlayer));
                                    mPlayer.setPlayWhenReady(false);
                                }
                            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                                mPlayer.setPlayWhenReady(false);
                            }
                            super.onCallStateChanged(state, incomingNumber);
                        }
                    };

                    TelephonyManager mgr = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                    if (mgr != null) {
                        try {
                            mgr.listen(phoneStateListener,
                                    PhoneStateListener.LISTEN_CALL_STATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Global.isplaying = true;
                if (mPlayer == null) {
                    Intent intent = new Intent(this, PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.startservicep");
                    // Restarts through the start action with the current id, course and
                    // type_player, so file selection follows the same priority as the first start.
                    intent.putExtra("idfile", item_player_current.getId()).putExtra("course_uuid", class_id_intent).putExtra("type_player", type_player);
                    startService(intent);
                } else {
                    Global.isplaying = true;
                    // The start position from the intent is used once; firstPlay becomes false so
                    // that later resumes keep their own position.
                    if (timeFile != null && firstPlay) {
                        mPlayer.seekTo(Integer.parseInt(timeFile));
                        firstPlay = false;
                    }
                    float playspeed = 1f;
                    // Only 0.5, 0.8, 1.5, 2 and 3 pass through; any other value, such as 1.25,
                    // plays at 1x.
                    if (speed != 0 && speed != 1) {
                        if (speed == 1.5) {
                            playspeed = 1.5f;
                        } else if (speed == 0.5f) {
                            playspeed = 0.5f;
                        } else if (speed == 0.8f) {
                            playspeed = 0.8f;
                        } else if (speed == 2f) {
                            playspeed = 2f;
                        } else if (speed == 3f) {
                            playspeed = 3f;
                        }
                    }
                    mPlayer.setPlayWhenReady(true);
                    changeplayerSpeed(playspeed);
                    sendIntent(getDetailforSerMusic(), countdownMillis);
                    // Callbacks are removed before posting, so a single progress loop runs.
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    durationHandler.postDelayed(updateSeekBarTime, 0);
                    showNotification();
                }
            }
        } else {
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent("delete_string");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Parses a List.toString string such as "[0, 5, 5]" back into integers and adds each new value
     * to arrayTime, here 0 and 5. It returns arrayTime itself. A malformed entry stops parsing
     * there and keeps the entries already added.
     */
    private List<Integer> strConvToList(String input) {
        try {
            if (input.length() > 0) {
                String correctStr = input.replace("[", "").replace("]", "").replace(" ", "");
                String[] strArr = correctStr.split(",");
                for (String s : strArr) {
                    if (!arrayTime.contains(Integer.parseInt(s))) {
                        arrayTime.add(Integer.parseInt(s));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    /**
     * start_date is written as-is into inserted records; end_date is refreshed at each insert.
     */
    private String start_date = "", end_date = "";
    /**
     * Sleep-timer length in minutes from the last countdown action.
     */
    private int countdown;
    /**
     * Last record read by getArrayFromDb; it stays null until a file's stats have been loaded.
     */
    public Obj_ViewFile viewFile = null;

    /**
     * Separate from durationHandler, so that stopping the progress loop does not stop second
     * counting.
     */
    public final Handler positionHandler = new Handler();

    // Records each second heard; once 98% of the duration is covered, counts one completed listen.
    public final Runnable watchTimeTask = new Runnable() {
        @Override
        public void run() {
            // The loop keeps rescheduling while paused, but records nothing until the player is
            // playing again.
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (mPlayer.isPlaying()) {
                    // The second index is the position in whole seconds, so 12750 ms counts as
                    // second 12, and duplicates are skipped, so replaying a part adds nothing.
                    int voiceTime = (int) (mPlayer.getCurrentPosition() / 1000);
                    if (!arrayTime.contains(voiceTime)) {
                        arrayTime.add(voiceTime);
                    }
                    if (mPlayer.getDuration() > 0) {
                        // For example, a 200000 ms file needs more than 196 distinct seconds
                        // before one completion is counted; the list is then cleared to begin
                        // counting the next listen.
                        if (arrayTime.size() > (0.98 * (mPlayer.getDuration())) / 1000) {
                            counter++;
                            arrayTime.clear();
                        }
                    }
                }
            }
            // The 960 ms interval at 1x is shorter than a second of media, so each played second
            // is sampled at least once.
            positionHandler.postDelayed(this, (long) (1000f / getSpeed() - 40));
        }
    };
}
