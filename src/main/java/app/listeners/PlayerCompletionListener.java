/*
 * Handles a MediaPlayer's completion by casting the stored target to the type implied by the
 * construction code and calling its completion step. The pairing of code and target type is not
 * checked until playback actually ends.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.garvidor.barexamlibrary.ui.view.activity.FullScreenActivity;
import com.garvidor.barexamlibrary.ui.view.fragment.ExamFragment;

import ir.welnevo.dictionarymodule.ui.view.fragment.DashBoardFragment;

import garvidor.companyapp.training.Base_Partion.Channel.Adapter.PlayerProvider;

/**
 * {@link android.media.MediaPlayer.OnCompletionListener} that forwards completion to the
 * target selected by {@link #id}.
 */
public final class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    /**
     * Must match the code: 0 needs a FullScreenActivity, 1 an ExamFragment, 2 a DashBoardFragment
     * and any other code a PlayerProvider; a mismatch throws ClassCastException inside the
     * completion callback.
     */
    public final Object target;
    public final int id;

    public PlayerCompletionListener(final int n, final Object o) {
        id = n;
        this.target = o;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        final int id = this.id;
        final Object target = this.target;
        switch (id) {
            case 0: {
                FullScreenActivity.onPlayerCompleted((FullScreenActivity) target, mediaPlayer);
                break;
            }
            case 1: {
                ExamFragment.onPlayerCompleted((ExamFragment) target, mediaPlayer);
                break;
            }
            // The completed player is not used in this branch; completion only stops the ripple
            // animation returned by getRippleBackgroundLast.
            case 2: {
                ((DashBoardFragment) target).getRippleBackgroundLast().stopRippleAnimation();
                break;
            }
            default: {
                ((PlayerProvider) target).onPlaybackCompleted(mediaPlayer);
            }
        }
    }
}
