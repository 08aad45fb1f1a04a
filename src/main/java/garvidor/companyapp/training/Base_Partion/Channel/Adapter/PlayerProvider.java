/*
 * Plays one local audio file at a time and broadcasts player state through the default EventBus,
 * with listeners telling events apart by a type string. startPlaying creates a MediaPlayer and an
 * AsyncTask that finds and prepares the file off the main thread and then starts it. Calling it
 * again with the same URL toggles pause and resume, while a different URL stops the current player
 * first. While playing, a Timer posts position updates every 900 ms. stopPlayer releases the
 * player, cancels the timer and the task, and posts a stop event.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

public class PlayerProvider {
    private Context contInst;
    /**
     * Null whenever nothing is loaded; stopPlayer resets it to null after release.
     */
    private MediaPlayer mPlayer;
    /**
     * URL of the loaded item, compared with callers' URLs to choose toggle, stop or seek;
     * stopPlayer does not clear it.
     */
    private String urlLink = "";
    private String messageId = "";

    private ClsSharedPreference sharedPreference;
    private AsyncCreatePlayer async;
    private Timer timer;
    private long currentTime = 0, totalTime = 0;
    private String userName = "";

    public PlayerProvider(Context ctx) {
        this.contInst = ctx;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * A cancelled Timer cannot be reused, so the reference is nulled to let intiTimer build a new
     * one.
     */
    private void emptyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Polls at once and then every 900 ms on the Timer's own thread, so these events are posted
     * off the main thread.
     */
    private void intiTimer() {
        if (timer == null)
            timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {

                    // Once the player is released the task cancels its own timer; while the player
                    // is paused it posts nothing.
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            if (mPlayer != null) {
                                currentTime = mPlayer.getCurrentPosition();
                                Log.d("POSITION", String.valueOf(currentTime));
                                totalTime = mPlayer.getDuration();
                                if (mPlayer.isPlaying()) {
                                    showIconPlayOrPause(true);
                                } else {
                                    showIconPlayOrPause(false);
                                }
                            } else {
                                currentTime = 0;
                                totalTime = 0;
                            }

                            PlayerEvent playerEvent = new PlayerEvent();
                            playerEvent.setType("player_info");
                            playerEvent.setUserName(userName);
                            playerEvent.setCurrentTime(currentTime);
                            playerEvent.setTotalTime(totalTime);
                            EventBus.getDefault().post(playerEvent);
                        }
                    } else {
                        emptyTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 0, 900);
    }

    /**
     * true shows the pause icon, because a playing player offers pause; false shows the play icon.
     */
    private void showIconPlayOrPause(boolean isPlay) {
        PlayerEvent playerEvent = new PlayerEvent();
        playerEvent.setType("player_status_icon");
        playerEvent.setIcon(isPlay ? "icon_pause" : "icon_play");
        EventBus.getDefault().post(playerEvent);
    }

    public void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        stopPlayer();
    }

    /**
     * Returns true whenever a player exists, playing or paused, and posts its current position.
     */
    public boolean checkPlayerIsPause() {
        if (mPlayer != null) {
            currentTime = mPlayer.getCurrentPosition();
            totalTime = mPlayer.getDuration();

            PlayerEvent playerEvent = new PlayerEvent();
            playerEvent.setType("player_info");
            playerEvent.setUserName(userName);
            playerEvent.setCurrentTime(currentTime);
            playerEvent.setTotalTime(totalTime);
            EventBus.getDefault().post(playerEvent);
            return true;
        } else {
            return false;
        }
    }


    public void startPlaying(final String urlSource) {

        // Without storage permission the method only requests it, which needs contInst to be an
        // Activity or the cast throws.
        if (Global.checkNotNeedPermissionStorage() || Global.checkPermissionStorage(contInst)) {

            if (mPlayer == null) {
                // mPlayer must be created before the task, because AsyncCreatePlayer captures it
                // in a field when constructed.
                this.urlLink = urlSource;
                sharedPreference.setLinkVoiceComment(urlSource);
                mPlayer = new MediaPlayer();

                if (async != null) {
                    async.cancel(true);
                    if (async.isCancelled()) {
                    }
                }

                if (async != null) {
                    async.cancel(true);
                }
                async = new AsyncCreatePlayer();
                async.execute();
            } else {
                // The same URL toggles playback; a new URL releases the old player and recurses
                // into the mPlayer == null branch.
                if (urlLink.equals(urlSource)) {
                    startPlayStopFile();
                } else {
                    stopPlayer();
                    startPlaying(urlSource);
                }

            }

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    onPlaybackCompleted(mp);
                }
            });
        } else {
            Global.getPermissionStorage((Activity) contInst);
        }
    }

    public void checkStop(String urlLinkC) {
        if (urlLinkC.equals(urlLink))
            stopPlayer();

    }

    /**
     * Works with no player too: it still cancels the timer and any preparing task, then posts
     * player_stoped.
     */
    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        emptyTimer();
        showIconPlayOrPause(true);

        if (async != null) {
            async.cancel(true);
            if (async.isCancelled()) {
            }
        }

        PlayerEvent playerEvent = new PlayerEvent();
        playerEvent.setType("player_stoped");
        EventBus.getDefault().post(playerEvent);
    }

    public class AsyncCreatePlayer extends AsyncTask<Void, Void, String> {
        /**
         * onPostExecute compares this captured player with mPlayer to drop results for a player
         * that was since stopped or replaced.
         */
        private final MediaPlayer player = mPlayer;

        @Override
        protected String doInBackground(Void... params) {
            PlayerEvent download = new PlayerEvent();
            download.setType("player_prepare");
            download.setPrepareLoading(true);
            EventBus.getDefault().post(download);
            try {
                // The file comes from the preference link name, not urlLink. A missing name or
                // file returns one of two fixed messages, which onPostExecute shows as a toast.
                if (sharedPreference.getLinkName() == null) {
                    return "خطا در محتوای فایل";
                } else {

                    File find = Global.getProviderFindFile(contInst).getFileByType(sharedPreference.getLinkName(), -1);
                    if (find != null && find.exists()) {
                        player.setDataSource(find.getPath());
                        player.prepare();
                        player.setWakeMode(contInst, PowerManager.PARTIAL_WAKE_LOCK);
                        return "";
                    } else {
                        return "فایل وجود ندارد";
                    }
                }

            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equalsIgnoreCase("فایل وجود ندارد") || result.equalsIgnoreCase("خطا در محتوای فایل")) {
                Toast.makeText(contInst, result, Toast.LENGTH_SHORT).show();
            }
            PlayerEvent downloadPrepare = new PlayerEvent();
            downloadPrepare.setType("player_prepare");
            downloadPrepare.setPrepareLoading(false);
            EventBus.getDefault().post(downloadPrepare);

            // The loading-off event goes out before this check, so the spinner clears even for a
            // cancelled or outdated task.
            if (isCancelled() || player != mPlayer) {
                return;
            }
            totalTime = mPlayer.getDuration();
            currentTime = mPlayer.getCurrentPosition();
            startPlayStopFile();

        }
    }

    /**
     * Pauses a playing player and cancels its timer, or starts a stopped one and begins polling;
     * mPlayer must not be null.
     */
    private void startPlayStopFile() {
        boolean isPlay = false;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            emptyTimer();
            isPlay = false;
        } else {
            mPlayer.start();
            intiTimer();
            isPlay = true;
        }
        showIconPlayOrPause(isPlay);
    }

    public void setUserName(String n) {
        userName = n;
    }

    /**
     * perc is a percentage of the duration: 180000 ms at 25 gives 180000 * 25 / 100 = 45000 ms,
     * computed in int arithmetic. The call does nothing unless linkSource is the loaded URL.
     */
    public void seekToPlayer(int perc, String linkSource) {
        if (urlLink.equals(linkSource)) {
            if (mPlayer != null) {
                int curent = (int) ((double) ((mPlayer.getDuration() * perc) / 100));
                mPlayer.seekTo(curent);
            }
        }
    }
}
