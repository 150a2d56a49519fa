// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.TransferListener, which no
// registry here serves. Nothing is transferred, so it is told of nothing.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
