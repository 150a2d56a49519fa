// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.PlaybackParameters, which no registry
// here serves. The stand-in player never changes them.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
