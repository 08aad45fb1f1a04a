// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the load control.
// MediaPlayer buffers by itself, so this stand-in has no settings to carry.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
