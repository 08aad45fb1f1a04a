/*
 * Reacts to a MediaPlayer finishing preparation: code 0 forwards the player and the stored target
 * to FullScreenActivity, and any other code simply starts playback.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.garvidor.barexamlibrary.ui.view.activity.FullScreenActivity;

import ir.welnevo.dictionarymodule.ui.view.fragment.DashBoardFragment;

/**
 * {@link android.media.MediaPlayer.OnPreparedListener} that forwards preparation to the
 * target selected by {@link #id}.
 */
public final class MediaPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    /**
     * Typed as Object so one class can hold different targets; with code 0 it must be a
     * FullScreenActivity or the cast throws ClassCastException, and with other codes it is not
     * read.
     */
    public final Object target;
    public final int id;

    public MediaPreparedListener(final int n, final Object o) {
        id = n;
        this.target = o;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        final int id = this.id;
        final Object target = this.target;
        switch (id) {
            case 0: {
                FullScreenActivity.onPlayerPrepared((FullScreenActivity) target, mediaPlayer);
                break;
            }
            default: {
                mediaPlayer.start();
            }
        }
    }
}
