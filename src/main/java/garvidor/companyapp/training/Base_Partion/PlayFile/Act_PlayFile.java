/*
 * Shows a full-screen player for a list of media files and mirrors the state of PlayerService,
 * which plays the files. The service sends position, duration and file details as local
 * broadcasts. The receiver turns these into time labels, two synced seek bars, a title and
 * artwork, and it reloads the file list from DbAdapter so the pager and the RecyclerView mark the
 * current item. User actions go the other way as intents to PlayerService: play/pause, seek, next
 * and previous (through pager page changes), and media-button presses from a MediaSession. The
 * receiver is registered in onResume and normally dropped in onPause; shouldUnregister keeps it
 * alive while Dialog_FenteTro is shown on top.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FenteTro;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.CarouselEffectTransformer;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.MyPagerAdapter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * lst_medias is the one list behind both adapters. resumListDownload replaces it with a new list
 * from the database, so each adapter must get the new list through setData before it is notified.
 */
public class Act_PlayFile extends BaseActivity {
    public static final int ADAPTER_TYPE_TOP = 1;
    /**
     * Window in milliseconds within which headset-button presses count as one burst. It is also
     * the duration passed to the wake-lock helper for the first two presses of a burst.
     */
    private static final int DOUBLE_CLICK = 400;

    private static final String TAG = "Act_PlayFile";
    /**
     * These are static, so the press counter and the time of the last press are shared by every
     * instance of this activity and survive a recreated screen.
     */
    private static int mClickCounter;
    private static long mLastClickTime;
    /**
     * Static partial wake lock, created on the first headset press and cleared by
     * releaseWakeLockIfHandlerIdle when the service is not running.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * When true, onPause drops the broadcast receiver. tv_fav_list sets it false before opening
     * the dialog so updates keep arriving, and ChangeiconPlayPause(false) sets it back to true.
     */
    public boolean shouldUnregister = true;
    public RecyclerView rvPlayFileMedia;
    public RelativeLayout rlFavList;
    public CustomTextView tvName;
    public RelativeLayout rlHorizontal;
    public LinearLayout llTop;
    public CustomTextView tvClose;
    public ImageView ivDownload;
    public String fileImg;
    public CustomTextView tvFinalTime, tvFinalTimeSecond;
    public SeekBar seekBarMedia, seekBarMediaSecond;
    public boolean isPaused;
    public CustomTextView tvFirstTime, tvFirstTimeSecond;
    public ImageView ivPlayeFileBack;
    public ImageView imgPlayStop, imgPlayStopSecond;
    public ImageView ivBack;
    public CustomTextView tvPauseRepeat;
    public CustomTextView tvSinglePlay;
    public RelativeLayout rlBottomSheet;
    public LinearLayout llBottomSheet;
    public CustomTextView tvAllPlay;
    public ViewPager viewPagerTop;
    public ImageView ivFileImg;
    public CustomTextView tvShowList;
    /**
     * Index in lst_medias of the file the service last reported; it stays -1 until a broadcast
     * matches an id.
     */
    public int currentIndex = -1;
    /**
     * Set just before a programmatic setCurrentItem so that onPageSelected does not send next or
     * prev to the service. onPageSelected clears it on every call.
     */
    public boolean suppressPageChange;
    /**
     * True until the first broadcast is handled, so the pager jumps to the playing file at most
     * once.
     */
    public boolean isFirstLoad = true;
    /**
     * Page that resumListDownload forces the pager to show. It is updated only while the current
     * file is marked as playing; otherwise the previous value is kept.
     */
    public int selectedIndex = 0;
    private Adapter_List_PlayerFile adapter_medias;
    private String course_img;
    private String course_img_off;
    private String train_img_off;
    /**
     * Page index seen by the previous onPageSelected call. Comparing it with the new index decides
     * whether a page change means previous or next.
     */
    private int lastPosition = 0;
    /**
     * False before the first play broadcast and after a pause broadcast; while it is false, the
     * next play broadcast takes the full refresh path.
     */
    private boolean play_file_status_static = false;
    private List<Obj_File> lst_medias;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbInst;
    private String class_id_intent;
    private Obj_File item_player_current;
    private ProgressDialog mProgressDialog;
    private String file_time, file_size;
    private Context contInst;
    private LinearLayoutManager lm_rvlist;
    private boolean checkexisted = false;
    private int idPlayFile = 0;
    private boolean checkPlayFile = true;
    /**
     * Playback position and total duration in milliseconds from the latest broadcast. They are
     * used to clamp seeks and are passed to Dialog_FenteTro.
     */
    private int current_pos = 0, tota_pos = 0;
    /**
     * Seek step in milliseconds, 10 seconds, used by the backward and forward buttons.
     */
    private int seekForwardTime = 10000;
    private String name_file;
    private String link_file;
    private MediaSession mMediaSession;
    private String file_id_current;
    private String name_course, name_train, train_img;
    /**
     * Non-null when the screen was opened with a type_player extra. In that case the list comes
     * from Select_Player_Listfavfile and page-change intents carry the fentetro extras.
     */
    private String type_player;
    private String idClass = null;
    private String id_file_fav = null;
    private String time_fentetro = null;
    private String id_train = null;
    private String img_file;
    private MyPagerAdapter adapter;

    private List<Obj_Configs> configs;

    // Updates the player screen from the state broadcast by the player service
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For player_string, the matching item is found by a linear scan with no break, so if
            // ids repeat the last match wins. The service's total and current time are kept as
            // ints for the seek buttons and tv_fav_list.
            if (intent.getAction().equals("player_string")) {
                Par_Music parTempMusic = intent.getParcelableExtra("musicpl");
                fileImg = parTempMusic.getFile_img();
                tota_pos = (int) parTempMusic.getTotalTime();
                current_pos = (int) parTempMusic.getCurrentTime();

                for (int i = 0; i < lst_medias.size(); i++) {
                    if (lst_medias.get(i).getId().equals(parTempMusic.getFile_id())) {
                        currentIndex = i;
                    }
                }
                // Index 0 is skipped because a new pager already shows page 0. suppressPageChange
                // stops this jump from being echoed back to the service as a next command.
                if (currentIndex != 0) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        suppressPageChange = true;
                        viewPagerTop.setCurrentItem(currentIndex);
                    }
                }


                // The heavier work runs only inside this block. It refreshes the title and rounded
                // artwork, stores the names and token that tv_fav_list needs later, looks up the
                // course id for the file, and reloads the list so the playing row is marked.
                if (file_id_current != parTempMusic.getFile_id() || !play_file_status_static) {
                    tvName.setText(parTempMusic.getFile_name());
                    Glide.with(context)

                            .load(sharedPreference.get_file_url() + parTempMusic.getFile_img())

                            .placeholder(R.drawable.ic_placholder)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivFileImg);

                    name_file = parTempMusic.getFile_name();
                    name_course = parTempMusic.getName_course();
                    name_train = parTempMusic.getName_train();
                    link_file = parTempMusic.getToken_file();
                    train_img = parTempMusic.getTrain_img();
                    course_img = parTempMusic.getCourse_img();

                    file_id_current = parTempMusic.getFile_id();


                    // idClass is replaced with the course that the database maps this file to, so
                    // the reload below lists that course.
                    dbInst.open();
                    idClass = dbInst.Select_Id_Course(file_id_current);
                    dbInst.close();
                    ChangeiconPlayPause(true);
                    resumListDownload(false);
                    play_file_status_static = true;
                }

                // Formats milliseconds as minutes and remaining seconds with no zero padding. For
                // example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as 2 : 5.
                tvFirstTime.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getCurrentTime()),
                        TimeUnit.MILLISECONDS.toSeconds((long) parTempMusic.getCurrentTime()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getCurrentTime()))));
                tvFirstTimeSecond.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getCurrentTime()),
                        TimeUnit.MILLISECONDS.toSeconds((long) parTempMusic.getCurrentTime()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getCurrentTime()))));
                tvFinalTime.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getTotalTime()),
                        TimeUnit.MILLISECONDS.toSeconds((long) parTempMusic.getTotalTime()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getTotalTime()))));
                tvFinalTimeSecond.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getTotalTime()),
                        TimeUnit.MILLISECONDS.toSeconds((long) parTempMusic.getTotalTime()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) parTempMusic.getTotalTime()))));
                // Both seek bars work in milliseconds: the maximum is the total duration, and the
                // progress is the value the service put in the parcel.
                seekBarMedia.setMax((int) parTempMusic.getTotalTime());
                seekBarMediaSecond.setMax((int) parTempMusic.getTotalTime());
                seekBarMedia.setProgress(parTempMusic.getProgress());
                seekBarMediaSecond.setProgress(parTempMusic.getProgress());

            } else if (intent.getAction().equals("pause_string")) {
                // Clearing the flag makes the next player_string broadcast take the full refresh
                // path again.
                play_file_status_static = false;

                ChangeiconPlayPause(false);

                resumListDownload(false);

            } else if (intent.getAction().equals("delete_string")) {
                // For delete_string, the list is reloaded from the database so the rows match what
                // is stored, and a short toast is shown.
                resumListDownload(false);
                Toast.makeText(context, "فایل خراب است ، مجددا دریافت کنید", Toast.LENGTH_SHORT).show();
            }
            // Any broadcast, including pause or delete, ends the first-load state, so a later play
            // broadcast will not move the pager.
            isFirstLoad = false;
        }
    };

    /**
     * Swaps both play/pause icons and marks the adapter's current position in lst_medias as
     * playing (1) or not (0). The index comes from the pager adapter and must be in range for
     * lst_medias. checkPlayFile keeps the state for resumListDownload, which reads it on its next
     * rebuild.
     */
    private void ChangeiconPlayPause(boolean isPlaying) {
        int i = adapter.getCurrent_position();
        idPlayFile = i;
        checkPlayFile = isPlaying;
        if (isPlaying) {
            isPaused = false;
            imgPlayStop.setImageResource(R.drawable.ic_pause);
            imgPlayStopSecond.setImageResource(R.drawable.ic_pause);
            if (this.adapter != null) {
                lst_medias.get(i).setStatusPlay(1);
                adapter.notifyDataSetChanged();
            }
        } else {
            isPaused = true;
            imgPlayStop.setImageResource(R.drawable.ic_play);
            imgPlayStopSecond.setImageResource(R.drawable.ic_play);
            if (this.adapter != null) {
                lst_medias.get(i).setStatusPlay(0);
                adapter.notifyDataSetChanged();
            }
            shouldUnregister = true;
        }
    }

    /**
     * Looks up each view once and wires the click handlers. Both copies of play, next and previous
     * route to the same methods, so the two sets of controls act alike.
     */
    private void _bindViews() {
        rvPlayFileMedia = (RecyclerView) findViewById(R.id.rvPlayeFile_media);
        rlFavList = (RelativeLayout) findViewById(R.id.rl_fav_list);
        tvName = (CustomTextView) findViewById(R.id.tv_name1);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvClose = (CustomTextView) findViewById(R.id.tvPlayeFile_close);
        tvFinalTime = (CustomTextView) findViewById(R.id.tvPlayeFile_finalTime);
        tvFinalTimeSecond = (CustomTextView) findViewById(R.id.tvPlayeFile_finalTime1);
        tvFirstTime = (CustomTextView) findViewById(R.id.tvPlayeFile_firstTime);
        tvFirstTimeSecond = (CustomTextView) findViewById(R.id.tvPlayeFile_firstTime1);
        ivPlayeFileBack = (ImageView) findViewById(R.id.ivPlayeFile_back);
        imgPlayStop = (ImageView) findViewById(R.id.img_playstop);
        imgPlayStopSecond = (ImageView) findViewById(R.id.img_playstop1);
        ivBack = (ImageView) findViewById(R.id.ivback);
        tvPauseRepeat = (CustomTextView) findViewById(R.id.tvPauseRepeat);
        tvSinglePlay = (CustomTextView) findViewById(R.id.tvSinglePlay);
        rlBottomSheet = (RelativeLayout) findViewById(R.id.rl_bottomSheet);
        llBottomSheet = (LinearLayout) findViewById(R.id.ll_bottomSheet);
        tvAllPlay = (CustomTextView) findViewById(R.id.tvAllPlay);
        viewPagerTop = (ViewPager) findViewById(R.id.viewpagerTop);
        tvShowList = (CustomTextView) findViewById(R.id.tv_show_list);
        findViewById(R.id.bottom_sheet);
        rlHorizontal = (RelativeLayout) findViewById(R.id.rlHorizontal);
        seekBarMedia = (SeekBar) findViewById(R.id.sbPlayeFile_media);
        seekBarMediaSecond = (SeekBar) findViewById(R.id.sbPlayeFile_media1);
        ivFileImg = (ImageView) findViewById(R.id.iv_file_img);

        ivDownload = (ImageView) findViewById(R.id.iv_download);
        findViewById(R.id.iv_download).setOnClickListener(v -> iv_download());
        findViewById(R.id.img_playstop).setOnClickListener(v -> onClickPlay(v));
        findViewById(R.id.img_playstop1).setOnClickListener(v -> onClickPlay(v));
        findViewById(R.id.ivPlayeFile_next).setOnClickListener(v -> onClickNext(v));
        findViewById(R.id.ivPlayeFile_next1).setOnClickListener(v -> onClickNext(v));
        findViewById(R.id.ivPlayeFile_preview).setOnClickListener(v -> onClickPreview(v));
        findViewById(R.id.ivPlayeFile_preview1).setOnClickListener(v -> onClickPreview(v));
        findViewById(R.id.ivPlayeFile_backward).setOnClickListener(v -> ivPlayeFile_backward());
        findViewById(R.id.ivPlayeFile_forward).setOnClickListener(v -> ivPlayeFile_forward());
        findViewById(R.id.tvAllPlay).setOnClickListener(v -> tvAllPlay());
        findViewById(R.id.tvSinglePlay).setOnClickListener(v -> tvSinglePlay());
        findViewById(R.id.tvPauseRepeat).setOnClickListener(v -> tvPauseRepeat());
        findViewById(R.id.ivPlayeFile_back).setOnClickListener(v -> close(v));
        findViewById(R.id.tvPlayeFile_close).setOnClickListener(v -> closetv(v));
        findViewById(R.id.ivback).setOnClickListener(v -> back(v));
        findViewById(R.id.tv_fav_list).setOnClickListener(v -> tv_fav_list());
    }

    /**
     * Creates the static partial wake lock on first use from the application context, so the lock
     * does not hold this activity. It then acquires the lock for 10000 ms. Because the lock is not
     * reference counted, repeated calls do not stack, and one release frees it.
     */
    @SuppressLint("InvalidWakeLockTag")
    private static void acquireWakeLockAndSendMessage(final Context context, final long timeout) {
        if (mWakeLock == null) {
            Context appContext = context.getApplicationContext();
            PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
            mWakeLock.setReferenceCounted(false);
        }
        mWakeLock.acquire(10000);
    }

    /**
     * Registers the receiver with LocalBroadcastManager for the three actions the service sends.
     * onResume unregisters first, so the same receiver is not registered twice.
     */
    private void alnregisterReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("player_string");
        filter.addAction("pause_string");
        filter.addAction("delete_string");
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Sets up the carousel look of the top pager: children are not clipped so neighbouring pages
     * show at the edges, a small margin separates pages, and up to three pages on each side stay
     * alive. The pager adapter is created here over the current lst_medias but is only attached in
     * resumListDownload(true), so onCreate must run this before onResume.
     */
    private void init() {

        viewPagerTop.setClipChildren(false);
        int mPageMargin = getResources().getDimensionPixelOffset(R.dimen.padding_small);
        viewPagerTop.setPageMargin(mPageMargin);
        viewPagerTop.setOffscreenPageLimit(3);
        viewPagerTop.setPageTransformer(false, new CarouselEffectTransformer(this));

        adapter = new MyPagerAdapter(this, lst_medias, ADAPTER_TYPE_TOP);
    }

    @SuppressLint("NewApi")
    private void initMediaSession() {
        // The session receives media-button events from headsets and hardware keys through the
        // callback below; onDestroy releases it.
        mMediaSession = new MediaSession(contInst, getResources().getString(R.string.app_name));
        mMediaSession.setActive(true);
        mMediaSession.setCallback(new MediaSession.Callback() {
                                      @Override
                                      public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                                          final KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                          if (event == null) {
                                              return false;
                                          }

                                          final int keycode = event.getKeyCode();
                                          final int action = event.getAction();
                                          final long eventTime = event.getEventTime();
                                          String command = null;

                                          // Maps each key code to a PlayerService action. Keys not
                                          // listed leave command null; they send nothing, but the
                                          // callback still returns true.
                                          switch (keycode) {
                                              case KeyEvent.KEYCODE_HEADSETHOOK:
                                              case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                                  command = "garvidor.company.training.component.action.play";
                                                  break;
                                              case KeyEvent.KEYCODE_MEDIA_PLAY:
                                                  command = "garvidor.company.training.component.action.startservicep";
                                                  break;
                                              case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                                  command = "garvidor.company.training.component.action.stopservicep";
                                                  break;
                                              case KeyEvent.KEYCODE_MEDIA_STOP:
                                                  command = "garvidor.company.training.component.action.pause";
                                                  break;
                                              case KeyEvent.KEYCODE_MEDIA_NEXT:
                                                  command = "garvidor.company.training.component.action.next";
                                                  break;
                                              case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                                  command = "garvidor.company.training.component.action.prev";
                                                  break;
                                              default:
                                                  break;
                                          }
                                          // Only the first key-down of a press acts. Key-up events
                                          // and auto-repeats are ignored, although the callback
                                          // still returns true so the system treats them as
                                          // handled.
                                          if (command != null && action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                                              final Context context = contInst;
                                              if (keycode == KeyEvent.KEYCODE_HEADSETHOOK || keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                                  // Count quick successive presses of the headset button
                                                  if (eventTime - mLastClickTime >= DOUBLE_CLICK) {
                                                      // A press 400 ms or more after the previous one
                                                      // starts a new burst.
                                                      mClickCounter = 0;
                                                  }

                                                  mClickCounter++;

                                                  // Three presses within the window reset the counter.
                                                  // For example, presses at 0, 150 and 300 ms give
                                                  // counts 1, 2 and 3 with durations 400, 400 and 0,
                                                  // and the counter then returns to 0. Each press
                                                  // still sends the play command below.
                                                  long duration = mClickCounter < 3 ? DOUBLE_CLICK : 0;
                                                  if (mClickCounter >= 3) mClickCounter = 0;
                                                  mLastClickTime = eventTime;

                                                  acquireWakeLockAndSendMessage(context, duration);
                                              }

                                              // Calls the private two-argument helper, which sends
                                              // the command only if PlayerService is already
                                              // running.
                                              startService(context, command);
                                          }
                                          return true;
                                      }
                                  }
        );
        // The flags ask the system to route media buttons and transport controls to this session.
        // The check after them makes sure the session ends up active.
        mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        if (!mMediaSession.isActive()) {
            mMediaSession.setActive(true);
        }
    }

    /**
     * Scans the running services for one whose class name equals the given class. Most user
     * actions here do nothing when this returns false, because they need the service already
     * running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the static wake lock and clears it, so the next headset press builds a new one. It
     * does nothing when no lock exists.
     */
    private static void releaseWakeLockIfHandlerIdle() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Reloads lst_medias from the database: the fav-file query when type_player is set, otherwise
     * all files of idClass. Every row gets status 4. When playback is not paused, the row whose id
     * equals file_id_current gets -2 and statusPlay 1 or 0 from checkPlayFile. With isLoad true,
     * as in onResume, both adapters are attached; otherwise they are told the data changed. An
     * empty result finishes the activity.
     */
    private void resumListDownload(boolean isLoad) {

        dbInst.open();
        if (type_player != null) {
            lst_medias = dbInst.Select_Player_Listfavfile(sharedPreference.get_uuid(), id_file_fav, time_fentetro);
        } else {
            lst_medias = dbInst.Select_Player_List(idClass);
        }
        dbInst.close();
        if (lst_medias.size() > 0) {

            rvPlayFileMedia.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            imgPlayStop.setVisibility(View.VISIBLE);
            imgPlayStopSecond.setVisibility(View.VISIBLE);
            for (int i = 0; i < lst_medias.size(); i++) {
                lst_medias.get(i).setStatus(4);

            }
            // The loop stops at the first id match; checkexisted only records whether the last row
            // checked was a match.
            if (!isPaused) {
                for (int j = 0; j < lst_medias.size(); j++) {
                    checkexisted = false;
                    if (lst_medias.get(j).getId().equals(file_id_current)) {
                        lst_medias.get(j).setStatus(-2);
                        checkexisted = true;
                        if (checkPlayFile) {
                            lst_medias.get(j).setStatusPlay(1);
                            selectedIndex = j;
                            break;
                        } else {
                            lst_medias.get(j).setStatusPlay(0);
                            break;
                        }
                    }
                }
            }

            // Moves the pager to the playing item with suppressPageChange set, so the jump is not
            // echoed to the service as next or previous. For example, if the pager shows page 0
            // and the current file is row 2, the pager moves to 2 and no intent is sent.
            if (this.viewPagerTop.getCurrentItem() != selectedIndex) {
                suppressPageChange = true;
                this.viewPagerTop.setCurrentItem(selectedIndex);
            }
            rvPlayFileMedia.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            // Both adapters get the new list object, because lst_medias was replaced rather than
            // edited in place.
            adapter_medias.setData(lst_medias);

            adapter.setData(lst_medias, type_player);
            if (isLoad) {
                rvPlayFileMedia.setAdapter(adapter_medias);
                viewPagerTop.setAdapter(adapter);
            } else {
                adapter_medias.notifyDataSetChanged();

                adapter.notifyDataSetChanged();

            }

        } else {

            // With no files the screen closes. The toast and hidden views cover the moment before
            // finish takes effect.
            finish();
            Toast.makeText(contInst, "فایلی وجود ندارد", Toast.LENGTH_SHORT).show();
            ivBack.setVisibility(View.VISIBLE);
            rvPlayFileMedia.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            tvClose.setVisibility(View.GONE);
            ivPlayeFileBack.setVisibility(View.GONE);
            imgPlayStop.setVisibility(View.GONE);
            imgPlayStopSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached configs. If entry 19 has type 20 and status 0, the fav list row is hidden.
     * Any exception, such as a list with fewer than 20 entries, is printed and the row stays
     * visible.
     */
    private void setConfig() {
        try {
            configs = Splash.GetConfigs(contInst);

            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0) {
                rlFavList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the pager to the screen size minus 80 dp and listens for page changes. A selected page
     * lower than lastPosition sends prev to PlayerService, and a higher one sends next; both carry
     * the course id and, when type_player is set, the fentetro extras. Equal indexes send nothing.
     */
    private void setupViewPager() {

        viewPagerTop.getLayoutParams().height = Global.getSizeScreen(this) - Global.converDpToPixel(80, this);
        viewPagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping the pager by hand switches the playing file
                if (!suppressPageChange) {
                    // For example, lastPosition 3 and page 2 sends prev, while lastPosition 3 and
                    // page 4 sends next. Nothing is sent if the service is not running, but
                    // lastPosition is still updated below.
                    if (lastPosition > i) {
                        if (isMyServiceRunning(PlayerService.class)) {
                            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
                            intent.setAction("garvidor.company.training.component.action.prev");
                            intent.putExtra("course_uuid", idClass);
                            if (type_player != null) {
                                intent.putExtra("type_player", "fentetro");
                                intent.putExtra("idfile", id_file_fav);
                            }
                            startService(intent);
                        }
                    } else if (lastPosition < i) {
                        if (isMyServiceRunning(PlayerService.class)) {
                            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
                            intent.setAction("garvidor.company.training.component.action.next");
                            intent.putExtra("course_uuid", idClass);
                            if (type_player != null) {
                                intent.putExtra("type_player", "fentetro");
                                intent.putExtra("idfile", id_file_fav);
                            }
                            startService(intent);

                        }
                    }
                }
                // Cleared on every selection, so only the one programmatic change marked by its
                // caller is skipped.
                suppressPageChange = false;

                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sends an action to PlayerService only when the service is already running. On Android O and
     * later it uses startForegroundService, otherwise plain startService. When the service is not
     * running it releases the headset wake lock instead.
     */
    private void startService(final Context context, final String action) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(context, PlayerService.class);
            intent.setAction(action);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } else {
            releaseWakeLockIfHandlerIdle();
        }
    }

    /**
     * LocalBroadcastManager ignores a receiver that is not registered, so onResume, onPause and
     * onDestroy can all call this.
     */
    private void unregisterReceiveraln() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Leaves the screen with the scale animation and sends nothing to PlayerService.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Sends stopservicep when the service is running, closes the screen, and resets the repeat
     * mode in preferences to repeat-all.
     */
    public void close(View view) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            startService(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        sharedPreference.set_repeat_one(false);
        sharedPreference.set_repeat_off(false);
        sharedPreference.set_repeat_all(true);
    }

    /**
     * Same steps as close, bound to the text close button.
     */
    public void closetv(View view) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            startService(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        sharedPreference.set_repeat_one(false);
        sharedPreference.set_repeat_off(false);
        sharedPreference.set_repeat_all(true);

    }

    /**
     * Seeks 10 s back, clamped at zero: at 25000 ms it sends 15000, and at 7000 ms it sends 0.
     * current_pos comes from the latest broadcast, so the target is only as fresh as that
     * broadcast.
     */
    public void ivPlayeFile_backward() {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.seek");
            intent.putExtra("seekchane", (current_pos - seekForwardTime >= 0 ? current_pos - seekForwardTime : 0));
            startService(intent);

        }
    }

    /**
     * Seeks 10 s forward, clamped at the total. With a total of 60000 ms, a position of 30000
     * sends 40000 and a position of 55000 sends 60000.
     */
    public void ivPlayeFile_forward() {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(Act_PlayFile.this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.seek");
            if (current_pos + seekForwardTime <= tota_pos) {
                intent.putExtra("seekchane", current_pos + seekForwardTime);
            } else {
                intent.putExtra("seekchane", tota_pos);
            }
            startService(intent);

        }
    }

    /**
     * Takes the course id from the intent, or the stored current course if the intent had none. It
     * loads the current play item from the database into item_player_current and then hides the
     * download icon.
     */
    public void iv_download() {
        if (class_id_intent == null) {
            class_id_intent = sharedPreference.getIdClassCurrent();
        }
        dbInst.open();
        item_player_current = dbInst.Select_Item_Play_File(class_id_intent);
        dbInst.close();

        ivDownload.setVisibility(View.GONE);
    }

    /**
     * Adds the closing animation to the default back handling; no intent is sent to the service.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Moves the pager one page forward, wrapping from the last page to 0. suppressPageChange is
     * not set here, so the page listener issues the service command. Nothing happens if the
     * service is not running.
     */
    public void onClickNext(View v) {
        int currentPosition = viewPagerTop.getCurrentItem();
        if (isMyServiceRunning(PlayerService.class)) {
            if (currentPosition == adapter.getCount() - 1) {
                viewPagerTop.setCurrentItem(0);
            } else {
                viewPagerTop.setCurrentItem(currentPosition + 1);
            }
        }
    }

    /**
     * If the service is not running, it is started with startservicep, an empty file id and the
     * course id; otherwise the pause action is sent. Here startService is the one-argument
     * platform method, not the private helper, so it runs in both cases.
     */
    public void onClickPlay(View v) {
        Intent intent;
        if (!isMyServiceRunning(PlayerService.class)) {
            intent = new Intent(this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.startservicep");
            intent.putExtra("idfile", "");
            intent.putExtra("course_id", idClass);

        } else {
            intent = new Intent(this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.pause");
        }
        startService(intent);
    }

    /**
     * Moves the pager one page back, wrapping from page 0 to the last page. As in onClickNext, the
     * page listener turns the change into a service command.
     */
    public void onClickPreview(View v) {
        int currentPosition = viewPagerTop.getCurrentItem();
        if (isMyServiceRunning(PlayerService.class)) {
            if (currentPosition == 0) {
                viewPagerTop.setCurrentItem(adapter.getCount() - 1);
            } else {
                viewPagerTop.setCurrentItem(currentPosition - 1);
            }
        }
    }

    /**
     * Order matters here. Views are bound first, dbInst and preferences exist before setConfig and
     * the login check, and init runs last so the pager adapter exists for resumListDownload(true)
     * in onResume. idClass falls back to the stored current course and is saved back, so
     * iv_download and later screens can find it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_file);
        _bindViews();
        contInst = this;
        dbInst = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        initMediaSession();
        train_img_off = getIntent().getStringExtra("train_img");
        course_img_off = getIntent().getStringExtra("course_img");
        setConfig();
        // A user who is not logged in is sent to the login screen, and this activity is finished.
        if (!sharedPreference.isLoggedIn()) {
            startActivity(new Intent(contInst, Act_Login.class));
            finish();
        }
        file_id_current = "";
        idClass = getIntent().getStringExtra("course_uuid");
        id_file_fav = getIntent().getStringExtra("id_file_fav");
        time_fentetro = getIntent().getStringExtra("time_file");
        type_player = getIntent().getStringExtra("type_player");
        img_file = getIntent().getStringExtra("img_file");
        class_id_intent = getIntent().getStringExtra("course_uuid");


        if (idClass == null) {
            idClass = sharedPreference.getIdClassCurrent();
        }
        sharedPreference.setIdClassCurrent(idClass);

        lm_rvlist = new LinearLayoutManager(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter_medias = new Adapter_List_PlayerFile(contInst);
        lst_medias = new ArrayList<>();
        rvPlayFileMedia.setHasFixedSize(true);
        rvPlayFileMedia.setNestedScrollingEnabled(false);

        rvPlayFileMedia.setLayoutManager(manager);

        // Repeat mode is three preference flags checked in the order all, one, off. The first true
        // flag wins, the other two are cleared, and its button turns white while the others turn
        // gray. If no flag is true, the buttons keep their layout look.
        if (sharedPreference.get_repeat_all()) {
            sharedPreference.set_repeat_one(false);
            sharedPreference.set_repeat_off(false);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all_full, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.white));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.gray_727272));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.gray_727272));

        } else if (sharedPreference.get_repeat_one()) {
            sharedPreference.set_repeat_all(false);
            sharedPreference.set_repeat_off(false);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.gray_727272));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player_full, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.white));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.gray_727272));

        } else if (sharedPreference.get_repeat_off()) {
            sharedPreference.set_repeat_all(false);
            sharedPreference.set_repeat_one(false);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.gray_727272));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.gray_727272));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat_full, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.white));

        }
        // The download icon shows only when the intent's downloadable extra is non-zero; a missing
        // extra counts as 0.
        if (getIntent().getIntExtra("downloadable", 0) == 0) {
            ivDownload.setVisibility(View.GONE);
        } else {
            ivDownload.setVisibility(View.VISIBLE);
        }
        // Each seek bar gets its own listener object built around this activity.
        seekBarMedia.setOnSeekBarChangeListener(new ActPlayFileClosure(this));

        seekBarMediaSecond.setOnSeekBarChangeListener(new ActPlayFileClosure2(this));

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.root);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        // The list sits in a bottom sheet whose collapsed height equals the action bar height.
        // setSize lifts the horizontal controls above that strip.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        behavior.setPeekHeight(Global.getActionBarHeight(this));
        setSize();
        behavior.setBottomSheetCallback(new ActPlayFileClosure3(this));


        // The show-list text controls the bottom sheet through the behavior passed to its
        // listener.
        tvShowList.setOnClickListener(new ActPlayFileClosure4(behavior));

        init();
    }

    /**
     * Closes the screen when an EventModel of type finish_Act_PlayFile arrives. The isFinishing
     * check skips finish when the activity is already finishing.
     */
    @Override
    public void onMessageEvent(Object eventModel) {
        super.onMessageEvent(eventModel);
        if (eventModel instanceof EventModel) {
            EventModel model = (EventModel) eventModel;
            if (model.getType().equals(EventModel.TYPE_MODEL.finish_Act_PlayFile)) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * Unregisters the receiver and releases the media session, so media buttons stop reaching this
     * callback once the activity is gone.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        unregisterReceiveraln();
        if (mMediaSession != null) {
            mMediaSession.release();
            mMediaSession = null;
        }
        super.onDestroy();
    }

    /**
     * Updates normally stop while the screen is hidden. They continue only when shouldUnregister
     * was cleared before opening Dialog_FenteTro.
     */
    @Override
    public final void onPause() {
        if (shouldUnregister) {
            unregisterReceiveraln();
        }
        super.onPause();
    }

    /**
     * Re-registers the receiver, sets up the pager listener, and rebuilds the list with isLoad
     * true so both adapters are attached. If the FenteTro status flag in preferences is set, the
     * pager moves to selectedIndex and the flag is cleared, so this happens once per setting of
     * the flag.
     */
    @Override
    public final void onResume() {
        unregisterReceiveraln();
        alnregisterReceiver();
        setupViewPager();
        resumListDownload(true);
        super.onResume();
        if (sharedPreference.getStatusFenteTro()) {
            viewPagerTop.setCurrentItem(selectedIndex);
            sharedPreference.SetStatusFenteTro(false);
        }

    }

    /**
     * Gives the horizontal controls a bottom margin of the action bar height plus 16 dp, so the
     * collapsed sheet does not cover them. It also makes the artwork a square one quarter of the
     * screen size.
     */
    public void setSize() {
        ViewGroup.MarginLayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Global.getActionBarHeight(this) + Global.converDpToPixel(16, this));
        rlHorizontal.setLayoutParams(params);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivFileImg.getLayoutParams();
        layoutParams.height = Global.getSizeScreen(contInst) / 4;
        layoutParams.width = Global.getSizeScreen(contInst) / 4;
        ivFileImg.setLayoutParams(layoutParams);
    }

    /**
     * Turns on repeat-all when it is not already on: sets its flag, clears the other two, restyles
     * the three buttons and shows a toast. Pressing it while repeat-all is already on does
     * nothing.
     */
    public void tvAllPlay() {
        if (!sharedPreference.get_repeat_all()) {
            sharedPreference.set_repeat_all(true);
            sharedPreference.set_repeat_off(false);
            sharedPreference.set_repeat_one(false);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all_full, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.white));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.gray_727272));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.gray_727272));

            Toast.makeText(contInst, "تکرار پخش  همه فایل فعال شد", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern for repeat-off: sets only the off flag, highlights its button, grays the other
     * two and shows a toast, and only when the mode was not already on.
     */
    public void tvPauseRepeat() {
        if (!sharedPreference.get_repeat_off()) {
            sharedPreference.set_repeat_all(false);
            sharedPreference.set_repeat_off(true);
            sharedPreference.set_repeat_one(false);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.gray_727272));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.gray_727272));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat_full, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.white));

            Toast.makeText(contInst, "تکرار پخش  فایل غیر فعال شد", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same pattern for repeat-one: sets only the one flag, highlights its button, grays the other
     * two and shows a toast, and only when the mode was not already on.
     */
    public void tvSinglePlay() {
        if (!sharedPreference.get_repeat_one()) {
            sharedPreference.set_repeat_all(false);
            sharedPreference.set_repeat_off(false);
            sharedPreference.set_repeat_one(true);
            tvAllPlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_all, 0, 0);
            tvAllPlay.setTextColor(getResources().getColor(R.color.gray_727272));

            tvSinglePlay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_repeat_player_full, 0, 0);
            tvSinglePlay.setTextColor(getResources().getColor(R.color.white));
            tvPauseRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_repeat, 0, 0);
            tvPauseRepeat.setTextColor(getResources().getColor(R.color.gray_727272));

            Toast.makeText(contInst, "تکرار پخش تکی فایل فعال شد", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens Dialog_FenteTro only after a broadcast has reported a non-zero position. It sends
     * pause_channel to the service, looks up Select_Id_Train for the course, and passes the
     * position and total as millisecond strings along with the names and token stored by the
     * receiver. The images fall back to the intent extras when no broadcast supplied them.
     * shouldUnregister is cleared first so that onPause keeps the receiver registered behind the
     * dialog.
     */
    public void tv_fav_list() {
        if (current_pos != 0) {

            Intent intent = new Intent(this, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.pause_channel");
            startService(intent);

            dbInst.open();
            id_train = dbInst.Select_Id_Train(idClass);
            dbInst.close();
            String time_file = String.valueOf(current_pos);
            String final_time_file = String.valueOf(tota_pos);

            shouldUnregister = false;
            Intent intentlist = new Intent(contInst, Dialog_FenteTro.class);

            intentlist.putExtra("time_file", time_file);
            intentlist.putExtra("final_time_file", final_time_file);
            intentlist.putExtra("link_file", link_file);
            intentlist.putExtra("name_file", name_file);
            intentlist.putExtra("id_file", file_id_current);
            intentlist.putExtra("course_name", name_course);
            intentlist.putExtra("id_course", idClass);
            intentlist.putExtra("train_name", name_train);
            intentlist.putExtra("id_train", id_train);
            intentlist.putExtra("train_img", this.train_img == null ? train_img_off : this.train_img);
            intentlist.putExtra("course_img", this.course_img == null ? course_img_off : this.course_img);
            intentlist.putExtra("img_file", fileImg);
            intentlist.putExtra("type_file", 2);

            startActivity(intentlist);
        }
    }
}
