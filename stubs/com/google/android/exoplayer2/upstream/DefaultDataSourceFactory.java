// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the default data source factory (local files, content and http(s)).
// MediaPlayer reads file:, content: and http(s): Uris itself, so a media source built on this factory hands
// MediaPlayer the Uri; the user agent (given, or the one of the http factory) goes with http requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public DefaultDataSourceFactory(Context context, TransferListener listener,
                                    DefaultHttpDataSourceFactory baseDataSourceFactory) {
        this.userAgent = baseDataSourceFactory.getUserAgent();
    }

    public String getUserAgent() {
        return userAgent;
    }
}
