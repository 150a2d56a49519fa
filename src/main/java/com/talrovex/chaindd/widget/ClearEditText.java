/*
 * Keeps the icon in the right compound-drawable slot and treats an ACTION_UP inside that icon's
 * width as a tap on it.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.talrovex.chaindd.R;

/**
 * EditText with a clear icon at its right end; a tap on the icon empties the text. The callers
 * decide when the icon shows, through setClearIconVisible.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.coin_saerch_item_delete);
        if (mClearDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so without these bounds the
            // icon would have zero size and no hit area.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Indexes 0, 1 and 3 are the left, top and bottom drawables, and they are kept as they
        // are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit test checks x only. For example, a width of 400, right padding of 20 and a
            // 40 px icon give a tap zone between 340 and 380.
            boolean onIcon = event.getX() > right - getCompoundDrawables()[2].getBounds().width()
                    && event.getX() < right;
            if (onIcon) {
                setText("");
            }
        }
        // The event still reaches the base class, so focus and cursor handling keep working after
        // a clear.
        return super.onTouchEvent(event);
    }
}
