/*
 * Puts the highlighted entry's y value into the price_Cny text of the given marker layout.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import com.talrovex.chaindd.R;

/**
 * Marker of the market line charts: shows the selected entry's value.
 */
public class ChartMakerView extends MarkerView {

    private TextView mContent;

    public ChartMakerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContent = findViewById(R.id.price_Cny);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A layout without price_Cny still shows the marker, only without the value.
        if (mContent != null) {
            mContent.setText(String.valueOf(e.getY()));
        }
        // The base call measures and lays out the marker, so the text must be set before it.
        super.refreshContent(e, highlight);
    }
}
