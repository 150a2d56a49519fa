// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.components.IMarker, which no
// registry here serves.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** What the chart shows at a highlighted value. */
public interface IMarker {

    /** Called before each draw with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the value's point, in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
