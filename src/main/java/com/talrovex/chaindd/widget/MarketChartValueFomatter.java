/*
 * Axis label formatter for MPAndroidChart over a list of Trend points: the axis value is used as
 * an index into the list. That point's time is formatted by TimeUtil.getHourAndMinute when type is
 * 0, otherwise by TimeUtil.getMonthAndDay3.
 */
package com.talrovex.chaindd.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketChartValueFomatter implements IAxisValueFormatter {
    public static final int MONTHANDDAY = 1;
    private List<Trend> mList = new ArrayList<>();
    private int type = 0;

    public MarketChartValueFomatter(List<Trend> mList) {
        this.mList = mList;
    }

    public MarketChartValueFomatter(List<Trend> mList, int type) {

        this.mList = mList;
        this.type = type;
    }

    public List<Trend> getList()
    {
        return mList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (this.type == 0) {
            // The float is truncated to an index (2.7 reads entry 2), and the time is multiplied
            // by 1000L so milliseconds are passed as a long.
            return TimeUtil.getHourAndMinute(mList.get((int) value).getTime() * 1000L);

        } else {
            return TimeUtil.getMonthAndDay3(mList.get((int) value).getTime() * 1000L);
        }

    }

}
