// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: hears of the bytes a data source reads.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {

    void onTransferStart(DataSource source, DataSpec dataSpec);

    void onBytesTransferred(DataSource source, int bytesTransferred);

    void onTransferEnd(DataSource source);
}
