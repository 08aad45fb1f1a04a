// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the default extractors factory.
// MediaPlayer reads the containers (mp4, mp3, ...) by itself, so the stand-in's factory carries nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
