// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the playback speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    /** Playback speed: 1 is normal, 2 twice as fast. */
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
