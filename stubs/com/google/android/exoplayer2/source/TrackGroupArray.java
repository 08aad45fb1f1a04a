// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the type of the track groups argument of Player.EventListener.onTracksChanged.
// MediaPlayer selects the tracks itself; the stand-in never calls onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
