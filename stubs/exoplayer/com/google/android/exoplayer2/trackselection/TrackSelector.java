// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.TrackSelector, which no
// registry here serves.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
