// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection,
// which no registry here serves. Only its factory is used.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
