/*
 * Builds a centred, vertical two-line counter in code, with no layout file: a 16sp number above a
 * 12sp label. Both lines are filled from XML attributes when the view is inflated. After that,
 * only the number changes, through setTopText.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;

/**
 * One count of the author header: the number on top, its label below. The label comes from the
 * same attributes as MineTabView (tab_bottom_text, tab_top_text).
 */
public class AuthorTabView extends LinearLayout {

    private TextView mTopText;
    private TextView mBottomText;

    public AuthorTabView(Context context) {
        this(context, null);
    }

    public AuthorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTopText = new TextView(context);
        mTopText.setTextSize(16);
        mBottomText = new TextView(context);
        mBottomText.setTextSize(12);
        // The top text is added first, so the number sits above the label in the vertical layout.
        addView(mTopText);
        addView(mBottomText);
        if (attrs != null) {
            // Reads the MineLineTab styleable. When the XML sets neither text, getString gives
            // null and both lines start empty. recycle frees the TypedArray, so it must come after
            // the last read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineLineTab);
            mTopText.setText(a.getString(R.styleable.MineLineTab_tab_top_text));
            mBottomText.setText(a.getString(R.styleable.MineLineTab_tab_bottom_text));
            a.recycle();
        }
    }

    public void setTopText(String text) {
        mTopText.setText(text);
    }
}
