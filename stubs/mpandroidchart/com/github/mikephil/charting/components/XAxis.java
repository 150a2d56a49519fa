// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.XAxis, which no registry
// here serves.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists in this stub, and it is the default; MPAndroidChart also has TOP and
     * other positions, and its x axis starts at TOP.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
