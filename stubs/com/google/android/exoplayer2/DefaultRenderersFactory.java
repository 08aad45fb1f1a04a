// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the renderers factory.
// MediaPlayer renders audio and video by itself, so this stand-in has no settings to carry.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    /**
     * The context is ignored here, unlike ExoPlayer's factory, which keeps it to build its
     * renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
