// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.MediaSource, which no registry
// here serves.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
