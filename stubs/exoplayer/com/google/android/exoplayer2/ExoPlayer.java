// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ExoPlayer, which no registry here serves.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {

    /** The older name of {@link Player.EventListener}. */
    @Deprecated
    interface EventListener extends Player.EventListener {
    }
}
