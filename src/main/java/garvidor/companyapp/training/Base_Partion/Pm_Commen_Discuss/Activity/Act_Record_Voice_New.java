/*
 * Records a voice message into an MP3 file in the app's cache, lets the user play it back or
 * record again, and hands the file path and size back to the calling activity. Tapping record
 * starts a background thread that reads 16-bit mono PCM from AudioRecord at 48 kHz, encodes it
 * with LAME and writes it to the file while the recording flag stays true. Pause clears that flag
 * and releases the recorder inside a lock on the activity, and the loop takes the same lock.
 * Playback prepares a MediaPlayer in an AsyncTask, and a Handler ticker refreshes the elapsed-time
 * text every 100 ms. An audio/mpeg file returned through onActivityResult can replace the
 * recording as the playback source.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Also receives upload progress through ProgressRequestBody.UploadCallbacks, which drive the
 * progress view and percentage text.
 */
public class Act_Record_Voice_New extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {

    public TextView sizeVoiceText, progressPercentageText, chronometerText, titleText, playText;
    public Chronometer chronometer;
    public ProgressView uploadProgress;
    public RelativeLayout recordLayout, pauseLayout, playRelativeLayout, repeatLayout, sendVoiceLayout, uploadLayout, uploadBgLayout;
    public LinearLayout playLayout;
    public ImageView playImage;
    public MediaPlayer mediaPlayer;
    /**
     * Starts as the cache directory path in onCreate and is then fixed to voices/tiket_voice.mp3
     * under it. Recording, playback of a recording and the returned result all use this one path,
     * so each new recording overwrites the previous one.
     */
    public String voiceFilePath;
    /**
     * Request code matched in onActivityResult. Only results with this code are handled as a
     * picked voice file.
     */
    private static final int FILE_voice = 5;
    private ClsSharedPreference sharedPreference;
    /**
     * Playback position and duration in milliseconds, refreshed by updateSeekBarTime and after the
     * player is prepared. Both fall back to 0 when no player exists.
     */
    private long timeElapsed = 0, finalTime = 0;
    /**
     * Runs updateSeekBarTime on the main thread. That runnable reposts itself, so it keeps ticking
     * until removeCallbacks is called.
     */
    private Handler durationHandler = new Handler();
    /**
     * Vertical slide animations built in onCreate. cancelUpload plays the downward one on the
     * upload panel.
     */
    private Animation animationGoTop,animationGoBottom;
    private Context contInst;
    /**
     * Set to false by cancelUpload.
     */
    public boolean uploadingFile = false;
    private String size = "", size_voice = "";
    /**
     * Byte length of the recorded file, measured when recording is paused and returned under the
     * extra "size".
     */
    public long recordedSize = 0;
    public AudioRecord audioRecord;
    private Uri myUriVoice;
    private static Random random = new Random();
    private String type_param="voice",max_size_voice="",type_upload;
    /**
     * Hz value used for both AudioRecord capture and the LAME input and output rates, so no
     * resampling takes place.
     */
    public final int sampleRate = 48000;
    private final int
            PERMISSION_RECORD_REQUEST_CODE = 3,
            PERMISSION_WRITE_REQUEST_CODE = 1,
            PERMISSION_READ_REQUEST_CODE = 2;

    /**
     * Loop condition of startRecording on the worker thread. It is set to true inside that thread
     * and cleared from the UI thread by pause, repeat and onDestroy.
     */
    public boolean recording = false;
    /**
     * Minimum AudioRecord buffer size in bytes for 48 kHz mono 16-bit. It sizes the recorder at
     * twice this value and limits each read.
     */
    public int bufferSize;
    private long sizeFile = 0;
    private Dialog_Custom Dialog_CustomeInst;

    private MediaRecorder mediaRecorder;
    /**
     * LAME encoder and output stream live for one recording. Both are created at the start of
     * startRecording and closed after its loop ends.
     */
    public AndroidLame lame;
    public FileOutputStream outputStream;
    /**
     * _bindViews must run before setSize, because setSize reads the layout params of the bound
     * views. Storage permissions are requested only when Global.checkEnvoirmentHide returns true
     * and Global.checkNotNeedPermissionStorage returns false.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_voice_new);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
       titleText.setText(R.string.send_voice_pm);
        if (Global.checkEnvoirmentHide(contInst)) {
            if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
                requestPermissionWriteEx();
            }
            if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
                requestPermissionReadEx();
            }
        }
        setSize();


        // The recording lives in the app's private cache, so writing it needs no storage
        // permission of its own.
        voiceFilePath = getCacheDir().getAbsolutePath();


        // mkdir creates only the last level, which is enough here because the cache directory
        // already exists.
        File directory = new File(voiceFilePath + File.separator + "voices");
        if (!directory.exists()) {
            directory.mkdir();
        }
        voiceFilePath = voiceFilePath + File.separator + "voices/tiket_voice.mp3";
        // Without RECORD_AUDIO the recorder is left null, and rl_record retries the setup once the
        // permission is granted.
        if (checkPermissionRecord()) {
            initializeMediaRecord();
        } else {
            requestPermissionRecord();
        }

        //animation-----------------------------------------------------
        animationGoTop = new TranslateAnimation
                (0.0f, 0.0f, 120.0f, 0.0f);
        // Slides the view up from 120 pixels below its place to its place over 500 ms.
        // animationGoBottom runs the same path in reverse.
        animationGoTop.setDuration(500);
        animationGoBottom = new TranslateAnimation
                (0.0f, 0.0f, 0.0f, 120.0f);
        animationGoBottom.setDuration(500);
    }

    /**
     * Wrapping the base context lets ViewPump interceptors take part in view inflation for this
     * activity.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Caches the views in fields and routes each clickable area to its handler method. Several
     * ids, such as rl_record, are both stored and given a listener.
     */
    private void _bindViews() {
        sendVoiceLayout = (RelativeLayout) findViewById(R.id.rl_send_voice);
        repeatLayout = (RelativeLayout) findViewById(R.id.rl_repeat);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);
        playImage = (ImageView) findViewById(R.id.iv_play);
        pauseLayout = (RelativeLayout) findViewById(R.id.rl_pause);
        playLayout = (LinearLayout) findViewById(R.id.ll_play);
        uploadBgLayout = (RelativeLayout) findViewById(R.id.rlBgUpload);
        uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        uploadProgress = (ProgressView) findViewById(R.id.pv_uploadImage);
        sizeVoiceText = (TextView) findViewById(R.id.tv_size_voice);
        playRelativeLayout = (RelativeLayout) findViewById(R.id.rl_play);
        progressPercentageText = (TextView) findViewById(R.id.tv_progress_percentage);
        playText = (TextView) findViewById(R.id.tv_play);
        chronometerText = (TextView) findViewById(R.id.tvchronometer);
        titleText = (TextView) findViewById(R.id.tv_title);
        chronometer = (Chronometer) findViewById(R.id.chronometer);

        findViewById(R.id.rl_record).setOnClickListener(view -> rl_record());
        findViewById(R.id.rl_pause).setOnClickListener(view -> rl_pause());
        findViewById(R.id.rl_play).setOnClickListener(view -> rl_play());
        findViewById(R.id.rl_repeat).setOnClickListener(view -> rl_repeat());
        findViewById(R.id.rl_send_voice).setOnClickListener(view -> rl_send_voice());
        findViewById(R.id.rlBgUpload).setOnClickListener(view -> rlBgUpload(view));
        findViewById(R.id.ivCancel_upload).setOnClickListener(view -> onClickIvCancel_upload(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> back(view));
    }

    /**
     * Sizes the play area from Global.getSizeScreen, plus 50 pixels of height, and gives the five
     * button layouts a square side of a quarter of that value. For example, a value of 1080 makes
     * the play area 1080 by 320 and each button 270 by 270.
     */
    public void setSize() {

        ViewGroup.LayoutParams linearParams = playLayout.getLayoutParams();
        linearParams = playLayout.getLayoutParams();
        linearParams.height = Global.getSizeScreen(contInst) / 4 + 50;
        linearParams.width = Global.getSizeScreen(contInst);
        playLayout.setLayoutParams(linearParams);

        // The params object read from recordLayout is the one changed and set on each later
        // layout. The getLayoutParams calls on the other layouts discard their results.
        ViewGroup.LayoutParams relativeParams = recordLayout.getLayoutParams();
        relativeParams.height = Global.getSizeScreen(contInst) / 4;
        relativeParams.width = Global.getSizeScreen(contInst) / 4;
        recordLayout.setLayoutParams(relativeParams);

        pauseLayout.getLayoutParams();
        relativeParams.height = Global.getSizeScreen(contInst) / 4;
        relativeParams.width = Global.getSizeScreen(contInst) / 4;
        pauseLayout.setLayoutParams(relativeParams);

        repeatLayout.getLayoutParams();
        relativeParams.height = Global.getSizeScreen(contInst) / 4;
        relativeParams.width = Global.getSizeScreen(contInst) / 4;
        repeatLayout.setLayoutParams(relativeParams);

        playRelativeLayout.getLayoutParams();
        relativeParams.height = Global.getSizeScreen(contInst) / 4;
        relativeParams.width = Global.getSizeScreen(contInst) / 4;
        playRelativeLayout.setLayoutParams(relativeParams);

        sendVoiceLayout.getLayoutParams();
        relativeParams.height = Global.getSizeScreen(contInst) / 4;
        relativeParams.width = Global.getSizeScreen(contInst) / 4;
        sendVoiceLayout.setLayoutParams(relativeParams);
    }

    /**
     * The first listener dismisses the dialog and cancels the upload. The second listener only
     * dismisses it, so the upload goes on.
     */
    private void dialogCancelUpload() {
        Dialog_CustomeInst = new Dialog_Custom(contInst,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();

            }
        });
        Dialog_CustomeInst.setMessag( "آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle( "لغو آپلود");
        Dialog_CustomeInst.setCancelText(  "نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    /**
     * Hides the upload background and slides the upload panel down, after clearing uploadingFile.
     */
    private void cancelUpload(){
        uploadingFile = false;
        uploadBgLayout.setVisibility(View.GONE);
        uploadLayout.startAnimation(animationGoBottom);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Calls finish after super and then swaps in the scale-in and scale-out transition for the
     * closing animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

    }

    /**
     * Reads the player position every 100 ms and shows it as minutes and seconds. When the player
     * is null it shows 0 : 0 and keeps rescheduling.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                timeElapsed = mediaPlayer.getCurrentPosition();
                finalTime = mediaPlayer.getDuration();
            } else {
                timeElapsed = 0;
                finalTime = 0;
            }
            // Set the elapsed time as a txt
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(timeElapsed);
            // Seconds are taken from the remainder after whole minutes are removed. For example,
            // 125,000 ms gives min 2 and sec 125 - 120 = 5, shown as "2 : 5" with no zero padding.
            int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(timeElapsed)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed)));
            chronometerText.setText(String.format("%d : %d", min, sec));
            // Rescheduling itself is what keeps the text updating. startPlayStopFile and onDestroy
            // remove this callback to stop it.
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Unlike the read and record checks, this one also shows a toast when the permission is
     * missing, so every failed call shows one.
     */
    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(contInst, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Toast.makeText(contInst, "دسترسی(پرمیژن) لازم داد شود", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * All three request methods cast contInst to Activity, which holds because onCreate sets it to
     * this activity.
     */
    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions((Activity) contInst, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(contInst, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions((Activity) contInst, new String[]
                {Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);

    }

    private void requestPermissionRecord() {
        ActivityCompat.requestPermissions((Activity) contInst, new String[]
                {Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_REQUEST_CODE);
    }

    private boolean checkPermissionRecord() {
        int result = ContextCompat.checkSelfPermission(contInst, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only creates the recorder and sets its output path. The MP3 is captured by startRecording
     * through AudioRecord and LAME, and stopAudioRecording and onDestroy release this recorder.
     */
    private void initializeMediaRecord() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setOutputFile(voiceFilePath);
    }

    /**
     * Releases the player when it is no longer playing and leaves it alone while it plays.
     */
    private void mediaPlayerPlaying() {
        if (!mediaPlayer.isPlaying()) {
            stopAudioPlay();
        }
    }


    /**
     * Stop is skipped when the recorder is null, but the chronometer and the switch from pause to
     * play controls happen in every case.
     */
    private void stopAudioRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        chronometer.stop();
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);

    }

    /**
     * A failed prepare is only logged, and start is still called right after it.
     */
    private void startAudioRecording() {
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //----chronometer play
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();


        recordLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the screen to the state before recording: the record button shows, the other groups
     * hide, and the chronometer stops with its base reset to now.
     */
    private void startAudioRecordingRepeat() {


        recordLayout.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.GONE);

        //----chronometer play
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());

    }

    /**
     * Runs on a background thread started by rl_record or showdialog_stop and blocks until
     * recording turns false. It also marks the playback source as the recording by setting
     * type_upload to "record".
     */
    private void startRecording() {
        type_upload = "record";
        // Get the minimum buffer size required for the successful creation of an AudioRecord object.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Initialize Audio Recorder.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        // 2 bytes in 16bit format * SR * N sec.

        int N = 5;
        // Holds 48000 * 2 * 5 = 480,000 shorts. Each read fills at most bufferSize of them.
        short[] audioShortBuffer = new short[sampleRate * 2 * N];
        // Sized as (int)(48000 * 2 * 5 * 2 * 1.25) + 7200 = 1,207,200 bytes. This leaves far more
        // room than one read's encoded output, which fits LAME's common sizing of 1.25 times the
        // samples plus 7200 bytes.
        byte[] audioByteBuffer = new byte[(int) (sampleRate * 2 * N * 2 * 1.25)+7200];
        // 1.25 for overhead.
        try {
            // When the stream cannot be opened the error is only logged, and the later writes and
            // close use the null stream.
            outputStream = new FileOutputStream(new File(voiceFilePath)); // Create FileOutputStream.
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Create LAME Object.
        lame = new LameBuilder()
                .setInSampleRate(sampleRate)
                .setOutChannels(1)
                .setQuality(500)
                .setVbrQuality(9)
                .setOutSampleRate(sampleRate)
                .build();

        // Posted to the UI thread because this method runs off it. The status text is not shown,
        // and the call only starts the chronometer and switches to the pause controls.
        updateStatus("Recording...");
        audioRecord.startRecording();

        // The loop ends when another thread clears recording or when it finds audioRecord already
        // released and nulled.
        while (recording) {
            int samplesRead;
            // The lock on the activity pairs with rl_pause and onDestroy, which release and null
            // audioRecord under the same lock. This keeps a read from running on a released
            // recorder.
            synchronized (this) {
                if (audioRecord == null) {
                    break;
                }
                // Reads up to bufferSize 16-bit samples. Only a positive count is encoded, so zero
                // reads and negative error codes are skipped.
                samplesRead = audioRecord.read(audioShortBuffer, 0, bufferSize);
            }
            if (samplesRead > 0) {
                // The mono input is passed as both the left and right channel, and the encoder
                // emits one channel. A return of 0 means LAME buffered the samples and has no
                // output yet.
                int bytesEncoded = lame.encode(audioShortBuffer, audioShortBuffer, samplesRead, audioByteBuffer);
                if (bytesEncoded > 0) {
                    try {
                        outputStream.write(audioByteBuffer, 0, bytesEncoded);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Flushing writes the final MP3 frames the encoder still holds. Without it the end of the
        // recording would be cut off.
        int bytesFlushed = lame.flush(audioByteBuffer);
        try {
            if (bytesFlushed > 0) {
                outputStream.write(audioByteBuffer, 0, bytesFlushed);
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        lame.close();
    }

    /**
     * The status argument is not used. The body only does the UI work that must run on the main
     * thread.
     */
    private void updateStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                recordLayout.setVisibility(View.GONE);
                pauseLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
            }
        });

    }

    /* *************************************************************************************** PLAY */

    public class Asynccreate extends AsyncTask<Void, Void, Void> {

        /**
         * Gives code holding the task a reference to the enclosing activity.
         */
        Act_Record_Voice_New getActivity() {
            return Act_Record_Voice_New.this;
        }

        /**
         * Prepares the player off the main thread, because MediaPlayer.prepare blocks until the
         * source is ready.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            initPlayFile();

            return null;
        }

        /**
         * Runs on the main thread after initPlayFile, then reads the duration and starts playback
         * by toggling the player, which is not playing at this point.
         */
        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);

            mediaPlayer.setOnCompletionListener(new ActRecordVoiceNewAsynccreateClosure(this));

            finalTime = mediaPlayer.getDuration();
            timeElapsed = mediaPlayer.getCurrentPosition();
            startPlayStopFile();

        }
    }

    /**
     * Static accessors return this activity's private ticker handler and runnable, so other
     * classes in the package can post or remove the time updates.
     */
    static Handler getHandler(Act_Record_Voice_New activity) {
        return activity.durationHandler;
    }

    static Runnable getRunnable(Act_Record_Voice_New activity) {
        return activity.updateSeekBarTime;
    }

    /**
     * Plays voiceFilePath right away with prepare on the calling thread, and the completion
     * listener stops the chronometer and restores the play icon. Errors from setDataSource or
     * prepare are only logged before start is called.
     */
    private void playLastStoredAudioMusic() {
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(voiceFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.start();

        //----chronometer play
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        playImage.setImageResource(R.drawable.ic_pause_white_18dp);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                //----chronometer pause
                chronometer.stop();

                //----pause button
                playImage.setImageResource(R.drawable.ic_play_white_18dp);
            }
        });

    }

    /**
     * Stop, release and nulling go together, so later null checks can tell that no player is
     * active.
     */
    private void stopAudioPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Replaces mediaPlayer with a new prepared player. The source comes from type_upload: the
     * picked content Uri for "file" and the recorded path otherwise. The partial wake lock keeps
     * the CPU running during playback.
     */
    private void initPlayFile() {
        mediaPlayer = new MediaPlayer();
        try {
            if (type_upload.equals("file")) {
                mediaPlayer.setDataSource(contInst, myUriVoice);
                mediaPlayer.prepare();
                mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            } else {
                mediaPlayer.setDataSource(voiceFilePath);
                mediaPlayer.prepare();
                mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback. Pausing also removes the ticker, and starting posts it with no delay, so
     * the time text updates only while audio plays.
     */
    private void startPlayStopFile() {
        boolean status = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            durationHandler.removeCallbacks(updateSeekBarTime);
            status = false;
        } else {
            mediaPlayer.start();
            durationHandler.postDelayed(updateSeekBarTime, 0);
            status = true;
        }
        ChangeiconPlayPause(status);
    }

    /**
     * Stops the ticker first so it cannot touch a released player, then releases the player and
     * the MediaRecorder. Clearing recording lets the encoder loop end, and the AudioRecord is
     * released under the same lock that loop uses.
     */
    @Override
    public void onDestroy() {
        durationHandler.removeCallbacks(updateSeekBarTime);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Keeps the label and the icon of the play control in step: pause text and icon while playing,
     * play text and icon otherwise.
     */
    private void ChangeiconPlayPause(boolean playing) {
        if (playing) {
            playText.setText("توقف صدا");
            playImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_18dp));
        } else {
            playText.setText("پخش صدا");
            playImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_white_18dp));
        }
    }

    /* *************************************************************************************** OTHERS */

    @Override
    public void onError() {

    }

    /**
     * Converts a whole percentage into a fraction for the progress view. For example, 40 becomes
     * 0.4 and the label shows "40%".
     */
    @Override
    public void onProgressUpdate(int percentage) {
        uploadProgress.setProgress((float)percentage /100);
        progressPercentageText.setText(percentage + "%");
    }

    /**
     * Sets the progress view to 100 when the upload reports completion.
     */
    @Override
    public void onFinish() {
        uploadProgress.setProgress(100);
    }


    /**
     * When PlayerService is running, recording waits for the user to confirm stopping it in
     * showdialog_stop. Otherwise recording starts here at once.
     */
    public void rl_record( ) {
   if (isMyServiceRunning(PlayerService.class)) {
            showdialog_stop();
        } else {
            //--------------
            chronometer.setVisibility(View.VISIBLE);
            chronometerText.setVisibility(View.GONE);
            //---------------

            if (recording) {
                Toast.makeText(this, "Already recording", Toast.LENGTH_SHORT).show();

            } else {
                // A recorder that onCreate could not set up because the permission was missing
                // gets another try on this tap.
                if (mediaRecorder == null) {
                    if (checkPermissionRecord()) {
                        initializeMediaRecord();
                    } else {
                        requestPermissionRecord();
                    }
                }
                // Recording needs RECORD_AUDIO, and it also needs both storage permissions unless
                // Global.checkNotNeedPermissionStorage returns true. If any check fails, all three
                // permissions are requested again.
                if (checkPermissionRecord() && (Global.checkNotNeedPermissionStorage() || (checkPermissionReadEx() && checkPermissionWriteEx()))) {
                    // The encoder loop blocks, so it runs on its own thread to keep the UI
                    // responsive. The flag is set inside the thread just before the loop begins.
                    Thread thread = new Thread() {
                        public void run() {
                            recording = true;
                            startRecording();

                        }
                    };
                    thread.start();
                } else {
                    requestPermissionReadEx();
                    requestPermissionWriteEx();
                    requestPermissionRecord();
                    Toast.makeText(contInst, "لطفا دسترسی ها را تایید کنید", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Ends the recording. The worker sees recording as false, or audioRecord as null, and leaves
     * its loop, while the UI switches to the play controls.
     */
    public void rl_pause() {
        //--------------
        chronometer.setVisibility(View.VISIBLE);
        chronometerText.setVisibility(View.GONE);
        //------------------

        recording = false;
        // Holding the lock while stopping and releasing keeps the worker from reading the recorder
        // at the same moment.
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
        chronometer.stop();
        pauseLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);


        // Measures the file on disk and picks the unit. For example, 3,000,000 bytes gives kb 2929
        // and mb 2, shown in megabytes. 1,500,000 bytes gives mb 1, which is not above 1, so it
        // shows 1464 kilobytes. 1,500 bytes gives kb 1, so it shows raw bytes.
        long length = new File(voiceFilePath).length();
        recordedSize =length;
        long kb = (length / 1024);
        long mb = (kb / 1024);
        if (mb > 1) {
            size = mb + " مگا بایت";
        } else if (kb > 1) {
            size = kb + " کیلو بایت";
        } else {
            size = length + "  بایت";

        }

        sizeVoiceText.setVisibility(View.VISIBLE);
        sizeVoiceText.setText("حجم فایل ایجاد شده :" + size);
    }

    /**
     * Switches from the chronometer to the time text that updateSeekBarTime keeps current.
     */
    public void rl_play() {
        //--------------
        chronometer.setVisibility(View.GONE);
        chronometerText.setVisibility(View.VISIBLE);
        //------------------
        if (mediaPlayer== null) {
            // Assigning a player here makes later taps take the toggle branch. The AsyncTask then
            // replaces it with the prepared player from initPlayFile.
            mediaPlayer = new MediaPlayer();
            new Asynccreate().execute();
        } else {
            startPlayStopFile();
        }
    }

    /**
     * Discards the current take by releasing the player and the AudioRecord and resetting the play
     * control. The next recording writes over the same file.
     */
    public void rl_repeat() {


        sizeVoiceText.setVisibility(View.GONE);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        recording = false;


        //--------------
        chronometer.setVisibility(View.VISIBLE);
        chronometerText.setVisibility(View.GONE);
        //------------------
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        playImage.setImageResource(R.drawable.ic_play_white_18dp);
        playText.setText("پخش صدا");
        startAudioRecordingRepeat();
    }

    /**
     * Returns RESULT_OK with the size text under "size_voice", the byte count under "size" and the
     * file path under "myUriVoice", then closes the activity.
     */
    public void rl_send_voice() {
        Intent data=new Intent();
        data.putExtra("size_voice", size);
        data.putExtra("size", recordedSize);
        data.putExtra("myUriVoice", voiceFilePath);
        setResult(RESULT_OK, data);
        finish();

    }

    /**
     * Both the upload background and its cancel icon open the same cancel confirmation.
     */
    public void rlBgUpload(View v) {
        dialogCancelUpload();
    }

    public void onClickIvCancel_upload(View v) {
        dialogCancelUpload();
    }

    /**
     * Finds the service by comparing its class name against every service that ActivityManager
     * reports as running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The confirm listener first asks PlayerService to stop through startService with its stop
     * action, then starts recording with the same checks as rl_record. The second listener only
     * dismisses the dialog.
     */
    private void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(contInst,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                // Checked again at click time, because the service may have stopped while the
                // dialog was open.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent stopIntent = new Intent(contInst, PlayerService.class);
                    stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                    startService(stopIntent);
                }
                //--------------
                chronometer.setVisibility(View.VISIBLE);
                chronometerText.setVisibility(View.GONE);
                //-----------------
                if (recording) {

                    Toast.makeText(contInst, "Already recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (mediaRecorder == null) {
                        if (checkPermissionRecord()) {
                            initializeMediaRecord();
                        } else {
                            requestPermissionRecord();
                        }
                    }
                    if (checkPermissionRecord() && (Global.checkNotNeedPermissionStorage() || (checkPermissionReadEx() && checkPermissionWriteEx()))) {
                        Thread thread = new Thread() {
                            public void run() {
                                recording = true;
                                startRecording();
                            }
                        };
                        thread.start();
                    } else {
                        requestPermissionReadEx();
                        requestPermissionWriteEx();
                        requestPermissionRecord();
                        Toast.makeText(contInst, "لطفا دسترسی ها را تایید کنید", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag( "برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle( "بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText(  "فعلا نه");
        Dialog_CustomeInst.show();

    }


    /**
     * Handles only successful results for FILE_voice. A result with no data, or with no Uri, shows
     * the pick error snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == FILE_voice) {
                ContentResolver cR = getContentResolver();
                if (data == null) {

                    Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT).show();

                } else {
                    if (data.getData() != null) {
                        myUriVoice = null;
                        Uri tempUri = data.getData();
                        myUriVoice = tempUri;
                        // From here playback uses the picked content Uri instead of the recorded
                        // file.
                        type_upload = "file";


                        String mime = cR.getType(tempUri);
                        // When the content resolver reports no MIME type, the pick is ignored
                        // without any message.
                        if (mime == null) {
                        } else {


                            // The size is read through the file path that FileUtils.getPath
                            // returns for the Uri, and it is checked against the upload limit
                            // below.
                            File fileVoice = new File("" + FileUtils.getPath(contInst, tempUri));
                            sizeFile = fileVoice.length();

                            // Prepares, starts and stops a throwaway player so the picked Uri is
                            // opened once as audio. Any failure is only logged.
                            MediaPlayer mp = new MediaPlayer();
                            try {
                                mp.setDataSource(contInst, tempUri);
                                mp.prepare();
                                mp.start();
                                mp.stop();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            //---------------------
                            if (mime.equals("audio/mpeg")) {

                                // A file above the stored upload limit changes nothing on screen.
                                // A file within the limit switches to the play controls and shows
                                // its size.
                                if (sizeFile <= sharedPreference.get_max_size_upload()) {

                                    myUriVoice = tempUri;

                                    sizeVoiceText.setVisibility(View.VISIBLE);
                                    recordLayout.setVisibility(View.GONE);
                                    pauseLayout.setVisibility(View.GONE);
                                    playLayout.setVisibility(View.VISIBLE);


                                    // The size is shown through Global.humanReadableByteCount,
                                    // while rl_pause formats a recording's size by its own rule.
                                    sizeVoiceText.setText("حجم فایل : " + Global.humanReadableByteCount(sizeFile, false));

                                }

                            } else {
                                Snackbar.make(findViewById(R.id.root), "نوع فایل انتخاب شده مجاز نمی باشد", Snackbar.LENGTH_SHORT).show();
                            }
                            //---------------------


                        }
                    } else {
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT).show();

                    }
                }
            }

        }
    }
}
