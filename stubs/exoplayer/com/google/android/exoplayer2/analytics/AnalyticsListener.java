// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.analytics.AnalyticsListener, which no
// registry here serves. The stand-in player reports no analytics events.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
}
