// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: estimates the bandwidth of the transfers.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    /** @return the estimated bitrate in bits per second, or -1 when nothing was measured yet */
    long getBitrateEstimate();
}
