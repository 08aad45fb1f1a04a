// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the http data source factory.
// MediaPlayer fetches http(s) media itself (with its own timeouts and redirects), so a media source built on
// this factory hands MediaPlayer the Uri and only the user agent is passed on, as the request's header.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
