// Stand-in for CalendarView (huanghaibin, com.haibin:calendarview), which no registry here serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (or, when its CalendarLayout is shrunk, the week of the selected day) under a bar
 * of week day names. Days marked by setSchemeDate get a dot, the selected day a circle, days out
 * of the range are grey. A tap selects a day; moving to another month selects its first day, or
 * today in the current month. Months are 1 to 12 throughout.
 */
public class CalendarView extends View {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mWeekBarHeight;
    private final int mRowHeight;

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;
    private Map<String, Calendar> mSchemes = new HashMap<>();

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private boolean mMonthView = true;
    private int mMinKey = 19000101;
    private int mMaxKey = 20991231;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mWeekBarHeight = (int) (30 * mDensity);
        mRowHeight = (int) (44 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * mDensity);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mCurYear;
        mMonth = mCurMonth;
        mSelected = day(mCurYear, mCurMonth, mCurDay);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    /** Marks the days in the map, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes != null ? schemes : new HashMap<String, Calendar>();
        invalidate();
    }

    /** Only days from the min date to the max date can be selected. */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = key(minYear, minYearMonth, minYearDay);
        mMaxKey = key(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    /** Shows the month of the day and selects it; a day out of the range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!inRange(year, month, day)) {
            return;
        }
        showMonth(year, month, day(year, month, day));
    }

    /**
     * smoothScroll is ignored in this stub; CalendarView pages to the month with an animation when
     * it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        int year = mMonth == 1 ? mYear - 1 : mYear;
        int month = mMonth == 1 ? 12 : mMonth - 1;
        if (key(year, month, daysInMonth(year, month)) >= mMinKey) {
            showMonth(year, month, firstSelectable(year, month));
        }
    }

    /**
     * As in scrollToPre, smoothScroll has no effect here.
     */
    public void scrollToNext(boolean smoothScroll) {
        int year = mMonth == 12 ? mYear + 1 : mYear;
        int month = mMonth == 12 ? 1 : mMonth + 1;
        if (key(year, month, 1) <= mMaxKey) {
            showMonth(year, month, firstSelectable(year, month));
        }
    }

    /** Called by CalendarLayout when it expands (month) or shrinks (week). */
    void setMonthView(boolean monthView) {
        mMonthView = monthView;
        requestLayout();
        invalidate();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthView);
        }
    }

    private void showMonth(int year, int month, Calendar select) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        requestLayout();
        invalidate();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        select(select, false);
    }

    /** Today in the current month, else the first day of the month within the range. */
    private Calendar firstSelectable(int year, int month) {
        if (year == mCurYear && month == mCurMonth) {
            return day(year, month, mCurDay);
        }
        int first = 1;
        while (first < daysInMonth(year, month) && key(year, month, first) < mMinKey) {
            first++;
        }
        return day(year, month, first);
    }

    private void select(Calendar calendar, boolean isClick) {
        if (!inRange(calendar.getYear(), calendar.getMonth(), calendar.getDay())) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    // ---- days

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar marked = mSchemes == null ? null : mSchemes.get(calendar.toString());
        calendar.setScheme(marked != null && marked.getScheme() != null ? marked.getScheme() : "");
        return calendar;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private boolean inRange(int year, int month, int day) {
        int k = key(year, month, day);
        return k >= mMinKey && k <= mMaxKey;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day, Sunday = 0. */
    private static int firstColumn(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthRows() {
        return (firstColumn(mYear, mMonth) + daysInMonth(mYear, mMonth) + 6) / 7;
    }

    /** The first grid row drawn: in week view, the row of the selected day. */
    private int firstRow() {
        if (mMonthView || mSelected.getYear() != mYear || mSelected.getMonth() != mMonth) {
            return 0;
        }
        return (firstColumn(mYear, mMonth) + mSelected.getDay() - 1) / 7;
    }

    // ---- drawing and touch

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = mMonthView ? monthRows() : 1;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mWeekBarHeight + rows * mRowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        mTextPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), mWeekBarHeight * 0.65f, mTextPaint);
        }
        int offset = firstColumn(mYear, mMonth);
        int days = daysInMonth(mYear, mMonth);
        int firstRow = firstRow();
        int rows = mMonthView ? monthRows() : 1;
        // Only days of the shown month are drawn; cells before its first day and after its last
        // stay blank, while CalendarView by default fills them with the neighbouring months' days.
        for (int d = 1; d <= days; d++) {
            int row = (offset + d - 1) / 7 - firstRow;
            if (row < 0 || row >= rows) {
                continue;
            }
            float cx = cellWidth * ((offset + d - 1) % 7 + 0.5f);
            float cy = mWeekBarHeight + mRowHeight * (row + 0.5f);
            boolean selected = mSelected.getYear() == mYear && mSelected.getMonth() == mMonth
                    && mSelected.getDay() == d;
            if (selected) {
                mFillPaint.setColor(0xFFFD8A25);
                canvas.drawCircle(cx, cy, mRowHeight * 0.4f, mFillPaint);
            }
            if (!inRange(mYear, mMonth, d)) {
                mTextPaint.setColor(0xFFCCCCCC);
            } else if (selected) {
                mTextPaint.setColor(0xFFFFFFFF);
            } else if (mYear == mCurYear && mMonth == mCurMonth && d == mCurDay) {
                mTextPaint.setColor(0xFFFD8A25);
            } else {
                mTextPaint.setColor(0xFF333333);
            }
            canvas.drawText(String.valueOf(d), cx, cy + mTextPaint.getTextSize() * 0.35f, mTextPaint);
            Calendar marked = mSchemes.get(key(mYear, mMonth, d) + "");
            if (marked != null && !selected) {
                mFillPaint.setColor(0xFFFD8A25);
                canvas.drawCircle(cx, cy + mRowHeight * 0.3f, 2.5f * mDensity, mFillPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Only the point where a touch lifts selects a day here; a horizontal swipe does not turn
        // the month as in CalendarView, whose months sit in a pager, so months change only through
        // scrollToPre, scrollToNext and scrollToCalendar.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || event.getY() < mWeekBarHeight) {
            return true;
        }
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) ((event.getY() - mWeekBarHeight) / mRowHeight) + firstRow();
        int d = row * 7 + column - firstColumn(mYear, mMonth) + 1;
        if (column >= 0 && column < 7 && d >= 1 && d <= daysInMonth(mYear, mMonth)) {
            performClick();
            select(day(mYear, mMonth, d), true);
        }
        return true;
    }
}
