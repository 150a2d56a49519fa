/*
 * Row view with an optional icon, a title and an optional trailing arrow, configured from XML
 * attributes. The constructor inflates the row layout and only reads the attributes into fields.
 * onFinishInflate, which runs after inflation from XML, applies them, and the public setters
 * change the child views directly afterwards.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;

public class MineLineView extends RelativeLayout
{

    private ImageView icon;
    private TextView text;
    private ImageView arrow;

    private Drawable iconDrawable;
    private Drawable arrowDrawable;
    private String title;


    public MineLineView(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    public MineLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_mine_line, this);
        icon = (ImageView) findViewById(R.id.id_icon);
        text = (TextView) findViewById(R.id.id_text);
        arrow = (ImageView) findViewById(R.id.id_arrow);
        // Iterating up to getIndexCount visits only attributes actually set on the tag, so unset
        // ones leave their fields null. The TypedArray is recycled once read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.MineLineView, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                case R.styleable.MineLineView_line_icon:
                    iconDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.MineLineView_line_arrow:
                    arrowDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.MineLineView_line_text:
                    title = a.getString(attr);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // A missing drawable hides its image view as GONE, so the row takes no space for it; the
        // arrow below is handled the same way.
        if (iconDrawable == null)
        {
            icon.setVisibility(View.GONE);
        } else
        {
            icon.setImageDrawable(iconDrawable);
        }

        if (arrowDrawable == null)
        {
            arrow.setVisibility(View.GONE);
        } else
        {
            arrow.setImageDrawable(arrowDrawable);
        }

        // An empty or missing title keeps whatever text the layout gives the text view and only
        // makes it visible.
        if (TextUtils.isEmpty(title))
        {
            text.setVisibility(VISIBLE);
        } else
        {
            text.setText(title);
        }


    }

    /**
     * The setters override what onFinishInflate applied, but they do not un-hide an icon or arrow
     * it set to GONE.
     */
    public void setIcon(int resourcesId) {
        icon.setImageResource(resourcesId);
    }

    public void setText(String title) {
        text.setText(title);
    }

    public void setArrow(int resourcesId) {
        arrow.setImageResource(resourcesId);
    }

}
