// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the type of the timeline argument of Player.EventListener.onTimelineChanged.
// The stand-in has no timeline to report (MediaPlayer plays one item), so it never calls onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
