// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelectionArray, which
// no registry here serves. The stand-in player reports no track selections.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
