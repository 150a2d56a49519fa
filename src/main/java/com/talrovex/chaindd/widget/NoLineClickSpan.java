/*
 * Clickable text span that only changes how text looks: it draws in the given color resource, or
 * in time_gray when none was given, and never underlines. onClick does nothing, so a tap on the
 * span has no action.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talrovex.chaindd.R;

public class NoLineClickSpan extends ClickableSpan
{
    String text;
    private Context mContext;
    private int mColorRes = 0;

    public NoLineClickSpan(String text, int colorRes ,Context context)
    {
        super();
        this.text = text;
        mContext = context;
        mColorRes=colorRes;
    }

    public NoLineClickSpan(String text, Context context)
    {
        super();
        this.text = text;
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // 0 means no color was passed, since the two-argument constructor leaves mColorRes at 0
        // and resource ids are never 0.
        if (mColorRes != 0)
        {
            ds.setColor(ContextCompat.getColor(mContext, mColorRes));
        } else
        {
            ds.setColor(ContextCompat.getColor(mContext, R.color.time_gray));
        }
        ds.setUnderlineText(false);
    }


    @Override
    public void onClick(View widget)
    {

    }

}
