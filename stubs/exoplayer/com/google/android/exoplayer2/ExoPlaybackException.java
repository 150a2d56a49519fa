// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ExoPlaybackException, which no registry
// here serves. The stand-in player never raises it.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
