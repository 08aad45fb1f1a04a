/*
 * Full-screen story player that receives a list of Obj_Story items and a start index through the
 * launching Intent and shows them one at a time. setData shows the story at position. Image
 * stories (type_file 0) are timed by a PrimeThread that ticks progress. Video stories (type_file
 * 1) play in VideoView while progressRunnable polls playback. Both kinds mark the story watched
 * through DbAdapter. A finished timer, a completed video or a next/prev tap changes position and
 * calls setData again, and moving past either end finishes the activity. Pause paths record
 * savedPosition, resumeVideo and resumeThread so that onResume can continue where playback
 * stopped.
 */
package garvidor.companyapp.training.Base_Partion.Story.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Story.Dialog.Dialog_Vote;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Act_Story extends AppCompatActivity {

    private Context contInst;
    public RelativeLayout videoLayout;
    public RelativeLayout clickLayout;
    public LinearLayout loadingLayout;
    public VideoView videoView;
    public TextView timeText;
    public ImageView storyImage;
    public RelativeLayout prevLayout;
    public RelativeLayout nextLayout;
    public ProgressBar progressBar;
    public PrimeThread progressThread;
    /**
     * Created with the activity on the main thread, so runnables that PrimeThread posts here touch
     * views on the UI thread.
     */
    public final Handler handler = new Handler();
    private ClsSharedPreference sharedPreference;
    /**
     * Index into stories of the story on screen; every navigation path changes it and then calls
     * setData.
     */
    public int position=0;
    public ArrayList<Obj_Story> stories;
    public String showType;
    /**
     * Playback offset in milliseconds, captured before a video is paused; onResume seeks back to
     * it when resumeVideo is set.
     */
    public int savedPosition;
    public boolean resumeVideo;
    private DbAdapter dbInst;
    /**
     * Image timer ticks elapsed, written on the main thread by posted runnables and read by
     * PrimeThread's loop.
     */
    public int progress;
    /**
     * Tick count for a complete image story; setData replaces this default with time * 50.
     */
    public int progressMax=750;
    /**
     * Set when a pause stopped the image timer, so that onResume starts a new PrimeThread from the
     * current progress.
     */
    public boolean resumeThread;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns false at the first permission that is not granted; a null context or a null
     * permissions array skips the check and yields true.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        onCreateStoryFunction();
    }

    private void onCreateStoryFunction() {

        _bindViews();

        contInst = Act_Story.this;

        sharedPreference = new ClsSharedPreference(Act_Story.this);
        dbInst = new DbAdapter(contInst);

        // Must run before anything below reads stories or position.
        getIntentStories();

        try {

            String[] PERMISSIONS = {

                    android.Manifest.permission.WAKE_LOCK,

            };


            if (!hasPermissions(Act_Story.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(Act_Story.this, PERMISSIONS, 1);
            }

            // showType only controls the diagnostic logging below.
            showType=getIntent().getStringExtra("type_show");
            getIntent().getIntExtra("pos",0);
            String uuid=getIntent().getStringExtra("uuid");

            dbInst.open();
            if(showType.equals("all")) {
                Log.i ("LOG","GET INTENT POSITION IS:"+position);
                Log.i ("LOG","GET INTENT UUID IS:"+stories.get (position).getUuid ());
                Log.i ("LOG","GET INTENT IMAGE IS:"+stories.get (position).getImgPath ());
            }
            dbInst.close();



            // Orders every story except the last by getSort, highest first; with sort values 2, 7,
            // 4, 9 the list becomes 7, 4, 2, 9.
            Collections.sort(stories.subList(0, stories.size() - 1),(s1, s2) -> Integer.compare(s2.getSort(), s1.getSort()));

            // These initial arrow states are recalculated by setData for the actual position.
            prevLayout.setVisibility(View.INVISIBLE);

            if (stories.size() == 1) {
                nextLayout.setVisibility(View.INVISIBLE);
            } else if (stories.size() > 1) {
                nextLayout.setVisibility(View.VISIBLE);
            }


            setData();

            // A finished video advances in the same way as the image timer reaching progressMax.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    position ++;
                    setData();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor calls the completion listener.
                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        handleExtras(extra);
                    }
                    return true;
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Video progress is measured in milliseconds of the clip, unlike the tick
                    // count used for images.
                    progressBar.setMax(videoView.getDuration());
                    progressBar.postDelayed(progressRunnable, 50);
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            // Only stories with a nonzero type_clickable react; the tap stops the timer, pauses
            // the video and closes the player.
            storyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stories.get (position).getType_clickable ()!=0) {
                        if(progressThread!=null){
                            progressThread.stopRunning();
                        }
                        if(videoView!=null){
                            if(videoView.isPlaying()){
                                savedPosition=videoView.getCurrentPosition();
                                videoView.pause();
                                resumeVideo=true;
                            }
                        }
                        finish();
                    }
                }
            });

            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stories.get (position).getType_clickable ()!=0) {
                        // Drops progress ticks already queued on handler before the activity
                        // finishes.
                        handler.removeCallbacksAndMessages(null);
                        if(videoView!=null){
                            if(videoView.isPlaying()){
                                savedPosition=videoView.getCurrentPosition();
                                videoView.pause();
                                resumeVideo=true;
                            }
                        }
                        finish();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Pauses both timers and sets the resume flags so onResume picks up where the story stopped;
     * it neither finishes the activity nor changes position.
     */
    public void ic_setting_story() {
        if(progressThread!=null){
            progressThread.stopRunning();
            resumeThread=true;
        }
        if(videoView!=null){
            if(videoView.isPlaying()){
                savedPosition=videoView.getCurrentPosition();
                videoView.pause();
                resumeVideo=true;
            }
        }
    }



    /**
     * Logs the extra code of a media error; MEDIA_ERROR_MALFORMED falls through and logs both "2"
     * and "3", and codes outside the four cases log nothing.
     */
    private void handleExtras(int i) {
        switch (i) {
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.d("erroooor", "1");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.d("erroooor", "2");
                // falls through
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.d("erroooor", "3");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.d("erroooor", "4");
                break;

        }
    }

    private void _bindViews() {
        progressBar = findViewById(R.id.progressbar);
        videoLayout = findViewById(R.id.rl_video);
        videoView = findViewById(R.id.video_view);
        timeText = findViewById(R.id.tvTime);
        storyImage = findViewById(R.id.iv_image);
        loadingLayout = findViewById(R.id.ll_load_video);
        prevLayout = findViewById(R.id.rl_prev_show);
        nextLayout = findViewById(R.id.rl_next_show);
        clickLayout = findViewById(R.id.rl_clickvideo);

        // Each control gets a StoryClickHandler built with this activity and a distinct index from
        // 0 to 3.
        findViewById(R.id.rl_point).setOnClickListener(new StoryClickHandler(this,0));
        findViewById(R.id.iv_story).setOnClickListener(new StoryClickHandler(this,1));
        findViewById(R.id.rl_prev).setOnClickListener(new StoryClickHandler(this,2));
        findViewById(R.id.rl_next).setOnClickListener(new StoryClickHandler(this,3));
    }

    /**
     * A signed-out user only sees a toast. For a signed-in user, playback is paused and the resume
     * flags are set before the vote screen opens with the current story's uuid, so returning lets
     * onResume continue.
     */
    public void rl_point() {
        if (sharedPreference.isLoggedIn()) {
            if(progressThread!=null){
                resumeThread=true;
                progressThread.stopRunning();
            }
            if(videoView!=null){
                if(videoView.isPlaying()){
                    savedPosition=videoView.getCurrentPosition();
                    videoView.pause();
                    resumeVideo=true;
                }
            }
            Intent intent = new Intent (contInst, Dialog_Vote.class);
            intent.putExtra("story_uuid",stories.get (position).getUuid ());
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "\u0628\u0631\u0627\u06cc \u0627\u0645\u062a\u06cc\u0627\u0632 \u062f\u0647\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the pause paths, next and prev discard playback state, and setData then resets the
     * flags; moving past the last story makes setData finish the activity.
     */
    public void rl_next() {
        if (progressThread != null) {
            progress = 0;
            progressThread.stopRunning();
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        position ++;
        setData();
    }

    public void rl_prev() {
        if (progressThread != null) {
            progress = 0;
            progressThread.stopRunning();
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // At the first story, prev closes the player instead of wrapping around.
        if (position > 0) {
            position --;
            setData();
        } else {
            finish();
        }
    }

    /**
     * Resets all timer and resume state first so nothing carries over from the previous story. It
     * then shows stories.get(position), or finishes once position has run past the end.
     */
    public void setData() {
        try {
            resumeThread=false;
            progress = 0;
            progressBar.setVisibility(View.VISIBLE);

            savedPosition = 0;
            resumeVideo = false;

            if (progressThread != null) {
                progressThread.stopRunning();
            }

            if (position < stories.size()) {

                // Arrows reflect neighbours: with three stories, position 0 hides prev and shows
                // next, and position 2 hides next.
                if (position + 1 >= stories.size()) {
                    nextLayout.setVisibility(View.INVISIBLE);
                } else {
                    nextLayout.setVisibility(View.VISIBLE);
                }
                if (position - 1 < 0) {
                    prevLayout.setVisibility(View.INVISIBLE);
                } else {
                    prevLayout.setVisibility(View.VISIBLE);

                }

                if (stories.get (position).getType_file() == 0) {
                    sharedPreference.set_Story_watch (true);
                    progressBar.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    storyImage.setVisibility(View.VISIBLE);
                    // getTime is parsed as an integer, and each tick lasts about 20 ms, so 50
                    // ticks make one second: a time of "5" gives progressMax 250, about five
                    // seconds.
                    progressMax = Integer.valueOf(stories.get (position).getTime()) * 50;
                    timeText.setText(stories.get (position).getLast_hours()+"");

                    if (!((Activity) contInst).isFinishing()) {
                        Glide.with (contInst)
                                .load(sharedPreference.get_file_url() + stories.get (position).getImgPath())
                                .placeholder(R.drawable.ic_placholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(storyImage);
                    }

                    startProgress();
                    dbInst.open();

                    // Watch Story with watch state <<1>>
                    dbInst.UPDATE_Story(stories.get (position).getUuid (),1);
                    dbInst.SELECT_List_Story_not_watch();
                } else if (stories.get (position).getType_file() == 1) {
                    sharedPreference.set_Story_watch (true);
                    // The loading overlay and the hidden bar stay until onPrepared swaps them once
                    // the video can play.
                    loadingLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    timeText.setText(stories.get (position).getLast_hours()+"");
                    videoLayout.setVisibility(View.VISIBLE);
                    storyImage.setVisibility(View.GONE);

                    // Both media paths are relative and are joined to the base file URL from
                    // shared preferences.
                    videoView.setVideoURI(Uri.parse(sharedPreference.get_file_url() + stories.get (position).getLinkPath()));
                    videoView.requestFocus();
                    videoView.start();
                    dbInst.open();

                    // Watch Story with watch state <<1>>
                    dbInst.UPDATE_Story(stories.get (position).getUuid (),1);
                    dbInst.SELECT_List_Story_not_watch();
                } else {
                    // Other file types get no timer or playback, so the player stays on this story
                    // until the user navigates.
                    return;
                }


                dbInst.close();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the bar with the current progress and max before the new thread starts ticking;
     * callers set progress and progressMax first.
     */
    public void startProgress() {

        progressBar.setProgress(progress);
        progressBar.setMax(progressMax);
        progressThread = new PrimeThread();
        progressThread.start();

    }

    /**
     * Background timer for image stories: every 20 ms it posts one tick to the main thread. There
     * progress is advanced and, on reaching progressMax, the next story is shown.
     */
    public class PrimeThread extends Thread {

        public boolean running = false;

        @Override
        public void run() {
            running = true;
            // Stops when stopRunning clears running or when progress passes progressMax.
            while (running && progress <= progressMax) {
                doFakeWork();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        // With progressMax 250, the tick that sees progress equal to 250 advances
                        // to the next story.
                        if (progress == progressMax) {
                            position ++;
                            setData();
                        }
                        progress++;
                    }
                });
            }
        }

        /**
         * Only ends the loop at its next check; ticks already posted to handler still run.
         */
        public void stopRunning() {
            running = false;
        }
    }

    private void doFakeWork() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
         // Drops pending ticks so none of them call setData on a destroyed activity.
         handler.removeCallbacksAndMessages(null);

        if (progressThread != null) {
            progressThread.stopRunning();
        }
        super.onDestroy();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Videos resume only if a pause path saved a position. Image stories restart the timer
        // from progress, which was not reset, so the bar continues instead of starting over.
        if (stories.get (position).getType_file() == 1&&videoView!=null && resumeVideo) {
            videoView.seekTo(savedPosition);
            videoView.start();

            progressBar.setMax(videoView.getDuration());
            progressBar.setProgress(savedPosition);
            progressBar.postDelayed(progressRunnable, 50);
        } else if (stories.get (position).getType_file() == 0&&resumeThread) {
            progressBar.setProgress(progress);
            progressBar.setMax(progressMax);
            progressThread = new PrimeThread();
            progressThread.start();
        }
    }

    /**
     * Polls the video every 50 ms and reschedules itself only while it is playing, so it stops on
     * pause or completion, and onPrepared or onResume must post it again.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                if (videoView.isPlaying()) {
                    progressBar.setProgress(videoView.getCurrentPosition());
                }
            }
            if (videoView.isPlaying()) {
                progressBar.postDelayed(progressRunnable, 50);
            }
        }
    };

    private void getIntentStories() {
        stories = getIntent().getParcelableArrayListExtra("stories");
        // A missing pos extra defaults to the first story.
        position = getIntent().getIntExtra("pos", 0);
    }

}
