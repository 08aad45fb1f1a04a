// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the player's states and its listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    /** No media prepared, or stopped, or failed. */
    int STATE_IDLE = 1;
    /** Preparing the media or waiting for data. */
    int STATE_BUFFERING = 2;
    /** Able to play at once from the current position. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    /** The position jumped because of a seek. */
    int DISCONTINUITY_REASON_SEEK = 1;

    /**
     * Events of a player, called on the thread the player was created on (the main thread). Every method
     * has an empty default, so a listener overrides only what it needs.
     */
    interface EventListener {

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
