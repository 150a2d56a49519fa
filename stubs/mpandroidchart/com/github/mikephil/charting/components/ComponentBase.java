// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.ComponentBase, which no
// registry here serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What all chart components share: on or off, and the look of their text. */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float yOffset;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
