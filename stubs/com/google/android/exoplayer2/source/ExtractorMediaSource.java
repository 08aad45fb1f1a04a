// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: a media source for one media file (mp4, mp3, ...).
// Built on the library's default factories, it hands MediaPlayer the Uri (file:, content: or http(s):, with
// the factory's user agent for http). Built on any other DataSource.Factory (such as the app's decrypting
// one), MediaPlayer reads the media through a data source of that factory (an android.media.MediaDataSource,
// API 23+), which is opened again at the asked position whenever MediaPlayer reads elsewhere.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ExtractorMediaSource implements MediaSource {

    /** Hears of the errors of loading the media, on the given handler. */
    public interface EventListener {

        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final String userAgent;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.userAgent = dataSourceFactory.getUserAgent();
        this.dataSourceFactory = null;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.userAgent = null;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void prepareSource(Context context, MediaPlayer mediaPlayer) throws IOException {
        if (dataSourceFactory != null) {
            mediaPlayer.setDataSource(new DataSourceReader(dataSourceFactory.createDataSource()));
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        try {
            mediaPlayer.setDataSource(context, uri, headers);
        } catch (IOException e) {
            reportLoadError(e);
            throw e;
        }
    }

    private void reportLoadError(IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(error));
        }
    }

    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, null, null, null);
        }
    }

    /** MediaPlayer's random reads served by a data source that reads forwards from where it was opened. */
    private final class DataSourceReader extends MediaDataSource {

        private final DataSource dataSource;
        /** Position of the next byte the open data source gives, -1 when it is not open. */
        private long readPosition = -1;
        private long size = C.LENGTH_UNSET;

        DataSourceReader(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        @Override
        public synchronized int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (size != C.LENGTH_UNSET && position >= size) {
                return -1;
            }
            try {
                if (position != readPosition) {
                    openAt(position);
                }
                int read = dataSource.read(buffer, offset, length);
                if (read == C.RESULT_END_OF_INPUT) {
                    return -1;
                }
                readPosition += read;
                return read;
            } catch (IOException e) {
                reportLoadError(e);
                throw e;
            }
        }

        @Override
        public synchronized long getSize() throws IOException {
            if (size == C.LENGTH_UNSET && readPosition == -1) {
                try {
                    openAt(0);
                } catch (IOException e) {
                    reportLoadError(e);
                    throw e;
                }
            }
            return size;
        }

        @Override
        public synchronized void close() throws IOException {
            readPosition = -1;
            dataSource.close();
        }

        private void openAt(long position) throws IOException {
            if (readPosition != -1) {
                dataSource.close();
                readPosition = -1;
            }
            long length = dataSource.open(new DataSpec(uri, position, C.LENGTH_UNSET));
            readPosition = position;
            if (size == C.LENGTH_UNSET && length != C.LENGTH_UNSET) {
                size = position + length;
            }
        }
    }
}
