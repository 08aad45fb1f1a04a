// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the type of the track selections argument of Player.EventListener.onTracksChanged.
// MediaPlayer selects the tracks itself; the stand-in never calls onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
