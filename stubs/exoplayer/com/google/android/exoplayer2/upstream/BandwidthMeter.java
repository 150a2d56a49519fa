// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.BandwidthMeter, which no registry
// here serves.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
