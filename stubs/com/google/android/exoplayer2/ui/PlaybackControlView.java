// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the playback controller.
// It is the root of the app's layout "exo_player_control_view"; its views with the ids exo_play and exo_pause
// (looked up by name, as the stand-in has no R class of its own) start and pause the player, only the one
// that applies being shown. Shown while the player plays, it hides itself after 5 seconds.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Toggles the player between play and pause through the layout's exo_play and exo_pause views,
 * showing only the one that applies, and hides itself 5 seconds after being shown while playing;
 * unlike ExoPlayer's controller, it offers no time bar, position or duration text, rewind or
 * fast-forward, and its timeout can't be changed.
 */
public class PlaybackControlView extends FrameLayout {

    private static final int SHOW_TIMEOUT_MS = 5000;

    private final Runnable hideAction = this::hide;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            ended = playbackState == Player.STATE_ENDED;
            playing = playWhenReady && playbackState != Player.STATE_IDLE && !ended;
            updatePlayPauseButton();
            updateHideTimeout();
        }
    };
    private SimpleExoPlayer player;
    private View playButton;
    private View pauseButton;
    private boolean playing;
    private boolean ended;

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findControl("exo_play");
        pauseButton = findControl("exo_pause");
        if (playButton != null) {
            playButton.setOnClickListener(view -> play());
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(view -> {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            });
        }
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        playing = player != null && player.isPlaying();
        ended = false;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlayPauseButton();
        updateHideTimeout();
    }

    public void show() {
        setVisibility(VISIBLE);
        updateHideTimeout();
    }

    public void hide() {
        setVisibility(GONE);
        removeCallbacks(hideAction);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void play() {
        if (player == null) {
            return;
        }
        if (ended) {
            player.seekTo(0);
        }
        player.setPlayWhenReady(true);
    }

    private void updatePlayPauseButton() {
        if (playButton != null) {
            playButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    private void updateHideTimeout() {
        removeCallbacks(hideAction);
        if (isVisible() && playing) {
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
        }
    }

    private View findControl(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
