// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.util.EventLogger, which no registry here
// serves. It logs nothing.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class EventLogger implements AnalyticsListener {

    public EventLogger(TrackSelector trackSelector) {
    }
}
