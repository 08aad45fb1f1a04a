// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: an HLS media source.
// MediaPlayer plays HLS playlists itself: the source hands it the playlist's Uri, with the user agent of the
// data source factory as the requests' header.
package com.google.android.exoplayer2.source.hls;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final String userAgent;

    private HlsMediaSource(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    @Override
    public void prepareSource(Context context, MediaPlayer mediaPlayer) throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        mediaPlayer.setDataSource(context, uri, headers);
    }

    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory.getUserAgent());
        }
    }
}
