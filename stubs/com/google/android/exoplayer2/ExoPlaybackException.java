// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the error a player reports to its listeners.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
