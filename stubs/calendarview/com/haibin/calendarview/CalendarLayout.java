// Stand-in for CalendarView (huanghaibin, com.haibin:calendarview), which no registry here serves.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container holding a CalendarView above other content. Expanded, the calendar shows
 * the whole month; shrunk, only the week of the selected day.
 */
public class CalendarLayout extends LinearLayout {
    private boolean mExpand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        if (mExpand == expand) {
            return false;
        }
        mExpand = expand;
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.setMonthView(expand);
        }
        return true;
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
