/*
 * Image view that draws its drawable as a rectangle with rounded corners instead of using normal
 * image drawing. On each onDraw, the current drawable is rendered into a bitmap the size of the
 * view. That bitmap becomes a shader on the shared paint, and a round rectangle covering the view
 * is filled with it.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class OutlineImageView extends AppCompatImageView
{
    Paint paint;
    Drawable drawable;
    Drawable drawableBg;
    Bitmap bitmap;
    Bitmap bgBitmap;
    private int mCornerRadius;
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    private Context mContext;


    public OutlineImageView(Context context)
    {
        super(context);

        mContext = context;
        init();

    }

    public OutlineImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public OutlineImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    public void init()
    {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        // 2 dp becomes, for example, 6 px at a screen density of 3.
        mCornerRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources()
                        .getDisplayMetrics());
        //设置图片圆角的半径大小


    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // super.onDraw is never called, so the drawable is stretched to the view's bounds rather
        // than placed by the image matrix.
        if (getDrawable() != null)
        {
            bitmap = drawableToBitmap(getDrawable(), getWidth(), getHeight());
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(bitmapShader);
        }

        // Checks the field rather than the drawable, so after the drawable is removed, the bitmap
        // from the last draw is still painted.
        if (bitmap != null)
        {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());// 设置个新的长方形，并且制定一个范围
            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);// 画出来

        }
    }

    /**
     * 把图片转位bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable, int w, int h)
    {
        // A size of 0, as before layout, falls back to 100 px; for example, 0 × 40 yields a 100 ×
        // 40 bitmap. ARGB_8888 keeps transparent parts of the drawable transparent.
        w = w == 0 ? 100 : w;
        h = h == 0 ? 100 : h;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bmp;
    }
}
