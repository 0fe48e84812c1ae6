// Stand-in for ExoPlayer r2.4 (com.google.android.exoplayer2), which is not served here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

}
