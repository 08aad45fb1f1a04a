// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: adaptive track selection.
// MediaPlayer selects the tracks (and adapts HLS variants) itself, so the factory only names the choice.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
