/*
 * Plays one voice recording in a dialog-styled activity through ExoPlayer: either a local file
 * found from a stored link name (intent extra "type_voice" equal to "chat") or a remote link kept
 * in shared preferences. onCreate binds views, builds the track selector and data source factory,
 * then calls rl_paly, which checks permissions and starts an AsyncTask whose onPostExecute
 * prepares the player and starts playback. While playing, the updateSeekBarTime runnable repeats
 * every 100 ms, applying the shared speed field and refreshing the waveform and time labels.
 * close, the ended state and onDestroy all release the player and stop that runnable.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Dialog_Play_Voice extends AppCompatActivity implements Player.EventListener {

    /**
     * Holds the activity itself; initPlayFile uses it to create players and resolve the local
     * file.
     */
    private Context contInst;
    public TextView playText, speedText, firstTimeText, finalTimeText;
    public View speedBackground;
    /**
     * Playback rate, changed only by rl_speed and applied to the player on each tick of
     * updateSeekBarTime, so a change shows within about 100 ms.
     */
    private float speed = 1.0F;
    public Asynccreate asyncTask;
    public RelativeLayout playLayout;
    public AudioWaveView waveView;
    public AVLoadingIndicatorView loadingIndicator;
    public SimpleExoPlayer mPlayer;
    /**
     * Both in milliseconds; written by onPostExecute and by each tick of updateSeekBarTime, which
     * formats them into the two time labels.
     */
    private long timeElapsed = 0, finalTime = 0;
    /**
     * Runs updateSeekBarTime; every stop path removes that callback from this handler so the loop
     * ends.
     */
    private Handler durationHandler = new Handler();
    /**
     * Passed to the remote ExtractorMediaSource as its event handler, together with a null
     * listener.
     */
    public final Handler handler = new Handler();
    private ClsSharedPreference sharedPreference;
    public String voiceType;
    private DefaultTrackSelector trackSelector;
    public MediaSource mediaSource;
    public DefaultDataSourceFactory dataSourceFactory;
    public final int permissionRequestCode = 1;
    /**
     * Requested together by rl_paly; WAKE_LOCK stays in the list because initPlayFile turns on the
     * player's local wake mode.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK};

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so its inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, content height and centered gravity give the activity a dialog look, and a
        // touch outside it does not finish it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        setFinishOnTouchOutside(false);

        setContentView(R.layout.dialog_play_voice);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        voiceType = getIntent().getStringExtra("type_voice");
        // Portrait is locked only below API 26 (Android O); on newer versions the orientation is
        // left as the manifest sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A fixed byte array drawn as the waveform shape; it is not read from the audio, and only
        // the progress overlay tracks playback.
        waveView.setScaledData(new byte[]{96, 0, 15, 91, 49, 77, 1, 1, 122, 96, 10, 38, 121, 14, 37, 29, 92, 18, 24, 21, 64, 6, 61, 25, 10, 95, 25, 21, 19, 19, 89, 113, 14, 34, 92, 105, 65, 49, 22, 120, 3, 18, 124, 2, 45, 23, 90, 32, 0, 122, 1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67, 12, 20, 15, 15, 105, 51, 91, 8, 54, 78, 105, 62, 63, 50, 16, 78, 9, 56, 66, 25, 51, 95, 55, 5, 67, 65, 99, 57, 126, 113, 71, 37, 28, 71, 101, 37, 20, 67, 9, 11, 117, 15, 108, 33, 10, 5, 99, 60, 102, 68, 49, 117, 25, 24, 34, 60, 112, 126, 93, 7, 30, 65, 18, 124, 2, 45, 23, 90, 32, 0, 122, 1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67});

        // exoplayer
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // Only the bandwidth meter is shared: it feeds the adaptive track selection and both data
        // source factories.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The default factory hands http and https URIs to the wrapped HTTP factory, whose user
        // agent comes from the app name, and reads file URIs itself, so one factory serves both
        // sources.
        dataSourceFactory = new DefaultDataSourceFactory(this, defaultBandwidthMeter,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), defaultBandwidthMeter));

        // Playback starts at once on open rather than waiting for the first tap.
        rl_paly();

    }

    @Override
    public void onDestroy() {
        // Each teardown step is null-guarded because the activity may close before permission is
        // granted, before the task runs or after the ended state has already released the player.
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask.isCancelled();
        }
        if (durationHandler != null && updateSeekBarTime != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * doInBackground does nothing, so the work runs in onPostExecute on the main thread, which
     * ExoPlayer setup and the view updates need.
     */
    public class Asynccreate extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            initPlayFile();
            // The listener is attached 100 ms later, to whichever player mPlayer holds at that
            // moment, so it catches the player that initPlayFile finally built.
            new Handler().postDelayed(this::addPlayerListener, 100);
            // Right after prepare the duration may not be known yet; the runnable reads it again
            // on every tick.
            finalTime = mPlayer.getDuration();
            timeElapsed = mPlayer.getCurrentPosition();
            // The new player is not playing yet, so startPlayStopFile takes its start branch,
            // which sets the pause label and posts the runnable at once.
            startPlayStopFile();

        }

        private void addPlayerListener() {
            mPlayer.addListener(new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // In ExoPlayer's Player, 3 is STATE_READY and 4 is STATE_ENDED; once ready,
                    // the spinner is hidden and the play control becomes clickable again.
                    if ((playWhenReady && playbackState == 3)) {
                        playLayout.setClickable(true);
                        loadingIndicator.setVisibility(View.GONE);
                        playText.setVisibility(View.VISIBLE);
                        mPlayer.setPlayWhenReady(true);
                    } else if (playbackState == 4) {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                            playText.setText("پخش فایل");
                            playText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_white_18dp, 0);
                            playText.setCompoundDrawablePadding(4);
                        }
                        durationHandler.removeCallbacks(updateSeekBarTime);
                        finish();
                    }

                }
            });

        }

        @Override
        public final Void doInBackground(Void... params) {
            return null;
        }

    }

    /**
     * The close control triggers the same teardown as onDestroy, then finishes.
     */
    public void close(View v) {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask.isCancelled();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        durationHandler.removeCallbacks(updateSeekBarTime);
        finish();
    }

    private Runnable updateSeekBarTime = new Runnable() {

        public void run() {
            if (mPlayer != null) {
                timeElapsed = mPlayer.getCurrentPosition();
                finalTime = mPlayer.getDuration();
            } else {
                finalTime = 0L;
                timeElapsed = 0L;
            }
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            mPlayer.setPlaybackParameters(playbackParameters);
            // playback progress in percent
            try {
                // The position is multiplied by 100 in long arithmetic before the float division,
                // e.g. 30000 ms of 120000 ms gives 25; a zero or negative duration yields a value
                // that the range check below drops.
                float progressPercent = (float) (100 * mPlayer.getCurrentPosition()) / mPlayer.getDuration();
                if (progressPercent > 0 && progressPercent <= 100)
                    waveView.setProgress(progressPercent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Minutes and the remaining seconds, without zero padding: 125000 ms gives 2 minutes
            // and 125 - 120 = 5 seconds, shown as "2 : 5".
            firstTimeText.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes(timeElapsed), TimeUnit.MILLISECONDS.toSeconds(timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed))));
            // The total label is written only once the duration is positive, so an unknown
            // duration keeps the previous text.
            if (finalTime > 0) {
                finalTimeText.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes(finalTime), TimeUnit.MILLISECONDS.toSeconds(finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(finalTime))));
            }
            durationHandler.postDelayed(this, 100);
        }
    };


    public void rl_paly() {
        // When Global reports that storage permission isn't needed, the field is replaced for
        // good, so later calls also request only WAKE_LOCK.
        if (Global.checkNotNeedPermissionStorage())
            permissions = new String[]{Manifest.permission.WAKE_LOCK};
        // Without permission this only sends the request, and playback does not start from here.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            // The first call creates a player and runs the task; later calls on a live player only
            // toggle play and pause.
            if (mPlayer == null) {
                mPlayer = new SimpleExoPlayer.Builder(this).build();
                loadingIndicator.setVisibility(View.VISIBLE);
                playText.setVisibility(View.INVISIBLE);
                playLayout.setClickable(false);
                asyncTask = new Asynccreate();
                asyncTask.execute();
            } else {
                startPlayStopFile();
            }
        }

    }

    public void rl_speed() {
        // Each tap first sets the highlighted background; only the wrap back to 1x restores the
        // grey one.
        speedBackground.setBackground(getResources().getDrawable(R.drawable.bg_btn_primary6));
        // Exact float comparison holds because speed is only ever assigned these same literals;
        // the cycle is 1 → 1.2 → 1.5 → 1.8 → 2 → 1.
        if (speed == 1F) {
            speed = 1.2F;
        } else if (speed == 1.2F) {
            speed = 1.5F;
        } else if (speed == 1.5F) {
            speed = 1.8F;
        } else if (speed == 1.8F) {
            speed = 2F;
        } else {
            speed = 1F;
            //  回复默认颜色
            speedBackground.setBackground(getResources().getDrawable(R.drawable.bg_gray_dark));
        }
        speedText.setText(speed + "X");
    }

    private void _bindViews() {

        waveView = findViewById(R.id.wave);
        finalTimeText = findViewById(R.id.tvPlayeFile_finalTime);
        firstTimeText = findViewById(R.id.tvPlayeFile_firstTime);
        playLayout = findViewById(R.id.rl_paly);
        playText = findViewById(R.id.tv_play);
        speedText = findViewById(R.id.tvSpeed);
        loadingIndicator = findViewById(R.id.AVLoading);
        speedBackground = findViewById(R.id.rl_bg_speed);
        findViewById(R.id.rl_speed);

        // Each control passes this activity and an index (0 play, 1 speed, 2 close) to
        // ControlClickListener.
        findViewById(R.id.rl_paly).setOnClickListener(new ControlClickListener(this, 0));
        findViewById(R.id.rl_speed).setOnClickListener(new ControlClickListener(this, 1));
        findViewById(R.id.ivClose).setOnClickListener(new ControlClickListener(this, 2));

    }

    private void startPlayStopFile() {
        boolean isPlaying;

        // When playing, this pauses and stops ticking; otherwise it sets playWhenReady and posts
        // the runnable with no delay.
        if (mPlayer.isPlaying()) {
            mPlayer.setPlayWhenReady(false);
            durationHandler.removeCallbacks(updateSeekBarTime);
            isPlaying = false;
        } else {
            mPlayer.setPlayWhenReady(true);
            durationHandler.postDelayed(updateSeekBarTime, 0);
            isPlaying = true;

        }
        ChangeiconPlayPause(isPlaying);

    }

    /**
     * true shows the label paired with the pause icon, and false the label paired with the play
     * icon, drawn on the right side of the text.
     */
    private void ChangeiconPlayPause(boolean isPlaying) {
        int drbleft;
        if (isPlaying) {
            playText.setText("توقف فایل");
            drbleft = R.drawable.ic_pause_white_18dp;
        } else {
            playText.setText("پخش فایل");
            drbleft = R.drawable.ic_play_white_18dp;
        }
        playText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drbleft, 0);
        playText.setCompoundDrawablePadding(4);
    }

    private void initPlayFile() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // This replaces the player built in rl_paly, which was released just above.
        mPlayer = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
        try {
            if (voiceType != null && voiceType.equals("chat")) {
                if (sharedPreference.getLinkName() == null) {
                    // no file name stored
                    Toast.makeText(this, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The stored link name is resolved through Global's file provider with type
                    // -1; playback is prepared only if that file exists.
                    File file_path_src = Global.getProviderFindFile(contInst).getFileByType(sharedPreference.getLinkName(), -1);
                    if (file_path_src != null && file_path_src.exists()) {
                        Uri filUri = Uri.fromFile(file_path_src);
                        mediaSource = buildMediaSource(filUri);

                        mPlayer.setPlayWhenReady(true);
                        mPlayer.prepare(mediaSource);
                    }
                }
            } else {
                if (sharedPreference.getLinkVoiceComment() != null) {
                    mediaSource = new ExtractorMediaSource(Uri.parse(sharedPreference.getLinkVoiceComment()), dataSourceFactory, new DefaultExtractorsFactory(), handler, null);
                    // The remote branch swaps in yet another player and registers this activity as
                    // its listener before preparing.
                    mPlayer.release();
                    mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
                    mPlayer.addListener(this);
                    // Passes false for resetPosition and resetState when preparing the source.
                    mPlayer.prepare(mediaSource, false, false);
                    mPlayer.setPlayWhenReady(true);

                } else {
                    // Without a stored remote link the activity finishes and a toast is shown; the
                    // remaining setup below still runs on the existing player.
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                }
            }
            // Local wake mode keeps the CPU awake during playback and needs the WAKE_LOCK
            // permission requested above.
            mPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
            waveView.setOnProgressListener(new OnProgressListener() {
                @Override
                public void onStartTracking(float v) {
                }

                @Override
                public void onStopTracking(float v) {
                }

                @Override
                public void onProgressChanged(float v, boolean b) {
                    // Only user drags seek; v is a percentage, so 25 over a 120000 ms track seeks
                    // to 30000 ms.
                    if (b) {
                        int seekTo = (int) (mPlayer.getDuration() * v / 100);
                        mPlayer.seekTo(seekTo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission not granted; a null context or null array counts as
     * all granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Wraps the URI with the shared data source factory; used only for the local-file branch.
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

}
