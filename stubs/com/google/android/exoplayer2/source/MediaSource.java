// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: a media source.
// The stand-in's player plays through android.media.MediaPlayer: a media source gives it its media.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    /** Sets the media of this source as the data source of {@code mediaPlayer}, which the player then prepares. */
    void prepareSource(Context context, MediaPlayer mediaPlayer) throws IOException;
}
