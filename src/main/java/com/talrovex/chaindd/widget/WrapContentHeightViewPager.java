/*
 * Makes a ViewPager as tall as its tallest child instead of filling the height it is offered, by
 * re-measuring each child against that height after the normal pass.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context){
        super(context);
    }
    public WrapContentHeightViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that getMeasuredWidth and getMeasuredHeight hold the default result used
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int childViewNum = getChildCount();
        int maxHeight = 0;

        for(int i = 0; i < childViewNum; i++){
            View childView = getChildAt(i);
            // Each child gets the pager's own width spec and at most the offered height, e.g. up
            // to 800 when the spec says 800.
            childView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));

            int childHeight = childView.getMeasuredHeight();
            maxHeight = childHeight > maxHeight ? childHeight : maxHeight;
        }
        // With no children, or only zero-height ones, the default measured height is kept.
        maxHeight = maxHeight == 0 ? getMeasuredHeight() : maxHeight;
        setMeasuredDimension(getMeasuredWidth(), maxHeight);


    }
}
