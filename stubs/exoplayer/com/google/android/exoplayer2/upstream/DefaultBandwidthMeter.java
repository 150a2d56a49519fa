// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter, which no
// registry here serves. It measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    public DefaultBandwidthMeter() {
    }
}
