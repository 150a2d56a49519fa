package com.talrovex.chaindd.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Drawable and background calls that work the same on every supported API level.
 */
public class VersionCompat {

    private VersionCompat() {
    }

    /**
     * The drawable resource, themed with the context's theme.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
