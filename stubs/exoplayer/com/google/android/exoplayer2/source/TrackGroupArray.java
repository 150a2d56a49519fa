// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.TrackGroupArray, which no registry
// here serves. The stand-in player reports no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
