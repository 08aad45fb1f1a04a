// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the bandwidth meter: measures the transfers of the data sources
// it listens to (bytes over the time from start to end of each transfer).
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    private long transferStartMs;
    private long transferBytes;
    private long bitrateEstimate = -1;

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec) {
        transferStartMs = SystemClock.elapsedRealtime();
        transferBytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, int bytesTransferred) {
        transferBytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source) {
        long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
        if (elapsedMs > 0 && transferBytes > 0) {
            bitrateEstimate = transferBytes * 8000 / elapsedMs;
        }
    }
}
