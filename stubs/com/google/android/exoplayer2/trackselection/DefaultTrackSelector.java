// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not served here: the track selector.
// MediaPlayer selects the tracks itself, so the stand-in's selector carries nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    /**
     * The factory is ignored here, unlike ExoPlayer's selector, which keeps it to make adaptive
     * track selections.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
