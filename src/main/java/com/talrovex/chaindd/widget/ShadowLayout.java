/*
 * A LinearLayout that paints a soft shadow around its children. It draws a transparent rounded
 * rectangle with a paint that carries a shadow layer, so only the shadow shows. The constructor
 * reads color, radius, corners, offsets and sides from XML attributes into the paint and fields.
 * onLayout turns these into the rectangle's bounds and into padding that keeps children inside the
 * shadow, and onDraw paints the rectangle. The rectangle stays empty until the first layout.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.talrovex.chaindd.R;

/***
 * 实现Layout,四边带阴影设置。
 *
 */

public class ShadowLayout extends LinearLayout {

    /**
     * Each side is its own bit, four bits apart (LEFT 0x1, TOP 0x10, RIGHT 0x100, BOTTOM 0x1000),
     * so sides combine with OR and are tested with AND.
     */
    public  static final int TOP = 0X0001 << 4;
    public  static final int BOTTOM = 0X0001 << 12;
    public  static final int LEFT = 0X0001;
    public  static final int RIGHT = 0X0001 << 8;

    /**
     * ALL is 0x1111 and is the default when the shadowSide attribute is not set.
     */
    public static final int ALL = TOP | BOTTOM | LEFT | RIGHT;

    /**
     * 阴影的颜色值
     */
    private int mShadowColor;
    /**
     * 布局背景
     */
    private RectF mRectF;
    /**
     * 阴影半径
     */
    private float mShadowRadius;

    /**
     * 阴影边
     */
    private int mShadowSide;
    /**
     * 圆角弧度
     */
    private float mShadowCorners;
    /**
     * X轴偏移量
     */
    private float mShadowDx;
    /**
     * Y轴偏移量
     */
    private float mShadowDy;
    /**
     * Paint参数
     */
    private Paint mPaint;

    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectF = new RectF();

    }


    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinearLayout skips onDraw by default, so without this call the shadow would never be
        // painted.
        setWillNotDraw(false);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            mShadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor,
                    ContextCompat.getColor(getContext(), android.R.color.black));
            mShadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, 0);
            mShadowCorners = typedArray.getDimension(R.styleable.ShadowLayout_shadowCorners, 0);
            mShadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, 0);
            mShadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, 0);
            mShadowSide = typedArray.getInt(R.styleable.ShadowLayout_shadowSide,
                    ALL);
            typedArray.recycle();
        }

        mPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer is visible, not the rectangle.
        mPaint.setColor(Color.TRANSPARENT);

        // The shadow settings are copied into the paint once here, so changing the fields later
        // does not change the shadow.
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        float left = mShadowRadius;
        float top = mShadowRadius;
        float right = getWidth();
        float bottom = getHeight();
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        // A shadowed side insets the rectangle by the radius and pads the children by the same
        // amount. Unshadowed left and top start at 0, while unshadowed right and bottom stay at
        // the full width and height. For example, width 200, radius 10 and ALL give left 10, right
        // 190 and padding 10 on every side.
        if ((mShadowSide & LEFT) == LEFT) {
            left = mShadowRadius;
            paddingLeft = (int) mShadowRadius;
        } else {
            left = 0;

        }
        if ((mShadowSide & TOP) == TOP) {
            top = mShadowRadius;
            paddingTop = (int) mShadowRadius;
        } else {
            top = 0;
        }
        if ((mShadowSide & RIGHT) == RIGHT) {
            right = getWidth() - mShadowRadius;
            paddingRight = (int) mShadowRadius;
        }
        if ((mShadowSide & BOTTOM) == BOTTOM) {
            bottom = getHeight() - mShadowRadius;
            paddingBottom = (int) mShadowRadius;
        }
        // Offsets move the right and bottom edges in and add to that padding to leave room for the
        // shifted shadow. For example, height 100, radius 10 and Dy 4 give bottom 86 and bottom
        // padding 14. The int casts drop fractional pixels.
        if (mShadowDy != 0) {
            bottom -= mShadowDy;
            paddingBottom += (int) mShadowDy;

        }
        if (mShadowDx != 0) {
            right -= mShadowDx;
            paddingRight += (int) mShadowDx;
        }
        mRectF.left = left;
        mRectF.top = top;
        mRectF.right = right;
        mRectF.bottom = bottom;
        // All four padding values are overwritten here, so padding given in XML does not survive
        // layout.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same corner radius is used for both the x and y curve.
        canvas.drawRoundRect(mRectF, mShadowCorners, mShadowCorners, mPaint);
    }
}
