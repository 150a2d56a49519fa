// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.YAxis, which no registry
// here serves.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The axis a data set is drawn against. */
    public enum AxisDependency {
        LEFT
    }

    /** True fixes the lowest value at 0; false drops a fixed lowest value, so the data's lowest is used. */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            customAxisMin = false;
        }
    }
}
