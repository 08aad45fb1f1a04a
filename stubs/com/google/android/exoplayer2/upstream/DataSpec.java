// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: what to read from a data source.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;
    /** Offset of the first byte to read. */
    public final long position;
    /** Number of bytes to read, or {@link com.google.android.exoplayer2.C#LENGTH_UNSET} to read to the end. */
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
