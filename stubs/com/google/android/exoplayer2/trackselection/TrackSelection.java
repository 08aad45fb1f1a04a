// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the track selection types.
// MediaPlayer selects the tracks itself, so a track selection factory only names the choice.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
