// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: constants the player and the data sources use.
package com.google.android.exoplayer2;

public final class C {

    /** A time or duration that is not known (yet). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** A length that is not known: read to the end. */
    public static final int LENGTH_UNSET = -1;

    /** What a read returns at the end of the input. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** Keep the CPU awake while playing (a partial wake lock). */
    public static final int WAKE_MODE_LOCAL = 1;

    private C() {
    }
}
