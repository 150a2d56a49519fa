/*
 * Two-line tab with top text, bottom text and an image that can stand in for the top text. The
 * constructor inflates the layout and reads three XML attributes. onFinishInflate applies the
 * texts through showText and then the drawable through setImage, and the setters reuse showText
 * later. showText and setImage both toggle the image, so the order of calls decides what ends up
 * visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;

public class MineTabView extends LinearLayout {
    private TextView mTopText, mBottomText;
    private ImageView mImage;
    private String mTopS, mBottomS;
    private Drawable drawable;

    public MineTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MineTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.mine_view_mine_tab, this);
        mTopText = (TextView) findViewById(R.id.id_text_top);
        mBottomText = (TextView) findViewById(R.id.id_text_bottom);
        mImage = (ImageView) findViewById(R.id.id_image);

        // Only attributes present on the tag are visited; unset ones leave their field null, which
        // showText treats as empty.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineLineTab, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.MineLineTab_tab_bottom_text:
                    mBottomS = a.getString(attr);

                    break;
                case R.styleable.MineLineTab_tab_drawable:
                    drawable = a.getDrawable(attr);
                    break;
                case R.styleable.MineLineTab_tab_top_text:
                    mTopS = a.getString(attr);

                    break;


                default:
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showText(mTopText, mTopS);
        showText(mBottomText, mBottomS);
        // Runs after both texts, so a drawable from XML wins: the image is shown and the top text
        // hidden even when top text was given.
        setImage();


    }

    private void setImage() {
        if (drawable != null) {
            mImage.setImageDrawable(drawable);
            mImage.setVisibility(View.VISIBLE);
            mTopText.setVisibility(View.INVISIBLE);

        } else {
            mImage.setVisibility(View.GONE);
        }
    }

    public void setTopText(String S) {
        showText(mTopText, S);
    }

    public void setBottomText(String S) {
        showText(mBottomText, S);

    }

    public void showText(TextView textView, String s) {

        // Empty text becomes INVISIBLE rather than GONE, so its line keeps its space.
        if (TextUtils.isEmpty(s))
            textView.setVisibility(View.INVISIBLE);
        else {
            // "--" acts as a placeholder: the image is shown instead of the text, for either line.
            if ("--".equals(s)){
                mImage.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);


            }else{
            // Real top text hides the image, while real bottom text leaves the image's visibility
            // as it was.
            if (textView.getId() == mTopText.getId()) {
                mImage.setVisibility(View.GONE);
            }

            textView.setVisibility(View.VISIBLE);
            textView.setText(s);
        }}

    }
}
