// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelection, which no
// registry here serves.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes track selections; the stand-in selects no tracks. */
    interface Factory {
    }
}
