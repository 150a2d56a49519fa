// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.interfaces.datasets.ILineDataSet,
// which no registry here serves.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/** What the line chart reads of a data set to draw it. */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /** In dp. */
    float getLineWidth();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getHighLightColor();

    /** In dp. */
    float getHighlightLineWidth();

    boolean isHorizontalHighlightIndicatorEnabled();
}
