// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.DefaultTrackSelector, which
// no registry here serves. It selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
