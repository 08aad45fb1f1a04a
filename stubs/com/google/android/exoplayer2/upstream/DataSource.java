// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: a source of bytes.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    /** Makes data sources; a media source built on one reads its media through them. */
    interface Factory {

        DataSource createDataSource();
    }

    /**
     * Opens the source to read from {@code dataSpec.position}.
     *
     * @return the number of bytes that can be read, or {@link com.google.android.exoplayer2.C#LENGTH_UNSET}
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to {@code readLength} bytes into {@code buffer} at {@code offset}.
     *
     * @return the number of bytes read, or {@link com.google.android.exoplayer2.C#RESULT_END_OF_INPUT}
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
