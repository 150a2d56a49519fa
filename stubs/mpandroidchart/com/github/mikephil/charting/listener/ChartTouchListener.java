// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.listener.ChartTouchListener, which
// no registry here serves. Only its gesture kinds are used.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    /** The gesture a touch turned out to be. */
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
