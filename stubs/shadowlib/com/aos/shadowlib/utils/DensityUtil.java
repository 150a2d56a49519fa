// Stand-in for the shadow drawable library com.aos.shadowlib, which no registry here serves.
package com.aos.shadowlib.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
