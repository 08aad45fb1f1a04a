// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the player, playing through android.media.MediaPlayer.
// prepare() gives the media source's media to a new MediaPlayer and prepares it asynchronously; the player
// keeps ExoPlayer's model (playWhenReady + STATE_IDLE/BUFFERING/READY/ENDED) over MediaPlayer's and tells its
// listeners of each change, of errors, loading, seeks and speed, on the thread it was created on (the main
// thread). The speed needs MediaPlayer.setPlaybackParams (API 23+).
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    /** Hears of the video's size and of the size of the surface it is shown on. */
    public interface VideoListener {

        default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        default void onSurfaceSizeChanged(int width, int height) {
        }
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private interface ListenerEvent {
        void sendTo(Player.EventListener listener);
    }

    private final Context context;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<ListenerEvent> pendingEvents = new ArrayDeque<>();
    private boolean sendingEvents;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            setSurfaceSize(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
            setSurfaceSize(0, 0);
        }
    };

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    /** The position while no prepared MediaPlayer has it (before preparing, after stopping). */
    private long positionMs;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private float volume = 1f;
    private int wakeMode;
    private SurfaceHolder surfaceHolder;
    private int surfaceWidth;
    private int surfaceHeight;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.addIfAbsent(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Prepares the media of {@code mediaSource}, from the start when {@code resetPosition}, else from the
     * current position.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        if (resetPosition) {
            positionMs = 0;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(this::onCompletion);
        player.setOnErrorListener(this::onError);
        player.setOnInfoListener(this::onInfo);
        player.setOnSeekCompleteListener(this::onSeekComplete);
        player.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
        if (wakeMode != 0) {
            player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
        player.setVolume(volume, volume);
        if (hasValidSurface()) {
            player.setDisplay(surfaceHolder);
        }
        setLoading(true);
        setPlaybackState(STATE_BUFFERING);
        try {
            mediaSource.prepareSource(context, player);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e.toString(), e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                startMediaPlayer();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        sendPlayerStateChanged();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** @return true while the media is actually playing: ready and asked to play */
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    public void seekTo(long positionMs) {
        send(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        if (!prepared) {
            this.positionMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
            if (playWhenReady) {
                startMediaPlayer();
            }
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : positionMs;
    }

    /** @return the duration in milliseconds, or {@link C#TIME_UNSET} while not known */
    public long getDuration() {
        if (!prepared) {
            return C.TIME_UNSET;
        }
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? C.TIME_UNSET : duration;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackParameters.speed == this.playbackParameters.speed) {
            return;
        }
        this.playbackParameters = playbackParameters;
        // MediaPlayer starts playing when it is given a speed, so a paused one gets it when it starts
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
        send(listener -> listener.onPlaybackParametersChanged(playbackParameters));
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /** @param volume 0 (silent) to 1 (full) */
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** @param wakeMode {@link C#WAKE_MODE_LOCAL} keeps the CPU awake while playing, 0 does not */
    public void setWakeMode(int wakeMode) {
        this.wakeMode = wakeMode;
        if (mediaPlayer != null && wakeMode != 0) {
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }

    /** Shows the video on the surface of {@code holder}. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = holder;
        holder.addCallback(surfaceCallback);
        if (hasValidSurface()) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
            Rect frame = holder.getSurfaceFrame();
            setSurfaceSize(frame.width(), frame.height());
        }
    }

    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (holder == null || holder != surfaceHolder) {
            return;
        }
        holder.removeCallback(surfaceCallback);
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
        setSurfaceSize(0, 0);
    }

    /** Stops playing and lets the media go; the position is kept and the player can be prepared again. */
    public void stop() {
        releaseMediaPlayer();
        setLoading(false);
        setPlaybackState(STATE_IDLE);
    }

    /** Lets the MediaPlayer and the surface go; the player tells its listeners nothing more. */
    public void release() {
        releaseMediaPlayer();
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        listeners.clear();
        videoListeners.clear();
        pendingEvents.clear();
    }

    private void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        prepared = true;
        if (positionMs > 0) {
            player.seekTo((int) positionMs);
        }
        if (playWhenReady) {
            startMediaPlayer();
        }
        setLoading(false);
        setPlaybackState(STATE_READY);
    }

    private void onCompletion(MediaPlayer player) {
        if (player != mediaPlayer || !prepared) {
            return;
        }
        setPlaybackState(STATE_ENDED);
    }

    private boolean onError(MediaPlayer player, int what, int extra) {
        if (player != mediaPlayer) {
            return true;
        }
        fail("MediaPlayer error " + what + " (" + extra + ")", null);
        return true;
    }

    private boolean onInfo(MediaPlayer player, int what, int extra) {
        if (player != mediaPlayer || !prepared) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setLoading(true);
            setPlaybackState(STATE_BUFFERING);
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setLoading(false);
            setPlaybackState(STATE_READY);
            return true;
        }
        return false;
    }

    private void onSeekComplete(MediaPlayer player) {
        if (player == mediaPlayer) {
            send(Player.EventListener::onSeekProcessed);
        }
    }

    private void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if (player != mediaPlayer) {
            return;
        }
        for (VideoListener listener : videoListeners) {
            listener.onVideoSizeChanged(width, height, 0, 1f);
        }
    }

    private void startMediaPlayer() {
        mediaPlayer.start();
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
    }

    /** The media can't be played: the MediaPlayer goes, the listeners hear of the error and of STATE_IDLE. */
    private void fail(String message, Throwable cause) {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (player != null) {
            player.release();
        }
        ExoPlaybackException error = new ExoPlaybackException(message, cause);
        send(listener -> listener.onPlayerError(error));
        setLoading(false);
        setPlaybackState(STATE_IDLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        MediaPlayer player = mediaPlayer;
        if (prepared) {
            positionMs = player.getCurrentPosition();
        }
        prepared = false;
        mediaPlayer = null;
        player.release();
    }

    private boolean hasValidSurface() {
        if (surfaceHolder == null) {
            return false;
        }
        Surface surface = surfaceHolder.getSurface();
        return surface != null && surface.isValid();
    }

    private void setSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        for (VideoListener listener : videoListeners) {
            listener.onSurfaceSizeChanged(width, height);
        }
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        send(listener -> listener.onLoadingChanged(loading));
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        sendPlayerStateChanged();
    }

    private void sendPlayerStateChanged() {
        boolean playWhenReady = this.playWhenReady;
        int playbackState = this.playbackState;
        send(listener -> listener.onPlayerStateChanged(playWhenReady, playbackState));
    }

    /**
     * Sends an event to every listener. An event raised by a listener while an event is being sent waits
     * until that one has reached every listener, so all listeners hear the events in the same order.
     */
    private void send(ListenerEvent event) {
        pendingEvents.add(event);
        if (sendingEvents) {
            return;
        }
        sendingEvents = true;
        try {
            ListenerEvent next;
            while ((next = pendingEvents.poll()) != null) {
                for (Player.EventListener listener : listeners) {
                    // a listener removed (or the player released) by an earlier listener hears no more
                    if (listeners.contains(listener)) {
                        next.sendTo(listener);
                    }
                }
            }
        } finally {
            sendingEvents = false;
        }
    }
}
