/*
 * Relays a MediaPlayer's prepared callback to one of two static BeatBox handlers, chosen by the
 * integer fixed at construction; the instance holds no other state.
 */
package app.audio;

import android.media.MediaPlayer;

import com.garvidor.barexamlibrary.utils.music_manager.BeatBox;

/**
 * {@link android.media.MediaPlayer.OnPreparedListener} that forwards preparation to the
 * BeatBox selected by {@link #id}.
 */
public final class BeatBoxPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    public final int id;

    public BeatBoxPreparedListener(int n) {
        this.id = n;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Only 0 reaches the barexamlibrary BeatBox; every other value, negatives included, falls
        // to the dictionarymodule BeatBox in the default branch.
        switch (this.id) {
            case 0:
                BeatBox.onPlayerPrepared(mediaPlayer);
                break;
            default:
                ir.welnevo.dictionarymodule.utils.music_manager.BeatBox.onPlayerPrepared(mediaPlayer);
                break;
        }
    }
}
