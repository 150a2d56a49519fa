/*
 * Converts dp to whole pixels by display density, rounding to the nearest pixel: at density 1.5,
 * 15 dp becomes 23 px.
 */
package com.talrovex.chaindd.ui.fragment.channelmanager;

import android.content.Context;

public class DataTools {
    //px是屏幕的像素值(不适配不同分辨率的手机), dp则是根据手机实际分辨率转化过的一个值。 xhdpi, 代表2.0。
    public static int dip2px(Context context, int dipValue){
        float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dipValue*scale+0.5f);
    }
}
