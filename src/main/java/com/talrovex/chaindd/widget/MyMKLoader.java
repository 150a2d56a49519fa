/*
 * MKLoader subclass whose three constructors pass straight to the library. Its only change of
 * behaviour is the empty detach override, so removing the view from a window runs no MKLoader
 * code.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tuyenmonkey.mkloader.MKLoader;

public class MyMKLoader extends MKLoader {
    public MyMKLoader(Context context) {
        super(context);
    }

    public MyMKLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMKLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Deliberately skips the parent's detach handling
    @Override
    protected void onDetachedFromWindow() {
    }
}
