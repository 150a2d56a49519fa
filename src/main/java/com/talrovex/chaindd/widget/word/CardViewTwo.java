/*
 * Shows a news-style card: title, detail text, publish time, upvote and downvote counts, and an
 * optional QR area. `init` inflates the layout, binds its views with ButterKnife and renders the
 * card on a software layer. It attaches a `ShadowDrawable` to the top content only after that
 * view's first layout, because the shadow needs the measured height. `setWord` fills the bound
 * views, and `setQRCodeInfo` shows the QR area.
 */
package com.talrovex.chaindd.widget.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aos.shadowlib.drawable.ShadowDrawable;
import com.aos.shadowlib.utils.DensityUtil;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.util.TimeUtil;

public class CardViewTwo extends LinearLayout {

    @BindView(R.id.id_negative_text)
    TextView mNegativeText;
    @BindView(R.id.id_positive_text)
    TextView mPositiveText;
    @BindView(R.id.top)
    RelativeLayout topLayout;

    @BindView(R.id.bottom)
    LinearLayout bottomLayout;

    @BindView(R.id.news_time)
    TextView date;

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title)
    TextView title;

    Context mContext;

    @BindView(R.id.id_more_info)
    RelativeLayout moreInfo;

    @BindView(R.id.id_qrcode_img)
    ImageView qrcodeImg;

    @BindView(R.id.id_qrcode_text)
    TextView qrcodeText;

    /**
     * `bgPosition` is set only by the two-argument constructor and stays -1 otherwise;
     * `currentBgPosition` starts at 0 and is exposed through its getter.
     */
    int bgPosition = -1;
    int currentBgPosition = 0;
    @BindView(R.id.top_content_layout)
    LinearLayout topContentLayout;
    private Word mWord;

    public int getCurrentBgPosition() {
        return currentBgPosition;
    }

    public CardViewTwo(Context context) {
        super(context);
        init(context);
    }

    public CardViewTwo(Context context, int bgPosition) {
        super(context);
        this.bgPosition = bgPosition;
        init(context);
    }

    public CardViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.card2, null);
        // Binding must come before the layout-change listener below, which reads
        // `topContentLayout`.
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        // The card, including the shadow drawable attached below, is drawn on a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final ShadowDrawable shadowDrawable = new ShadowDrawable();
        final int color = ContextCompat.getColor(context, R.color.channel_tv);

        // Shadow offset, corner radius and edge width are each 3dp.
        final int offsetY = DensityUtil.dip2px(context, 3);
        final int radius = DensityUtil.dip2px(context, 3);
        final int edgeShadowWidth = DensityUtil.dip2px(context, 3);
        topContentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so the shadow is built once, on the first
                // layout pass. Its parent height is `bottom - top` from that pass; later size
                // changes do not rebuild it.
                v.removeOnLayoutChangeListener(this);
                shadowDrawable.setColor(color)
                        .setOffsetY(offsetY)
                        .setRadius(radius)
                        .setEdgeShadowWidth(edgeShadowWidth)
                        .setFilterColor(0x56FFFFFF)
                        .setParentHeight(bottom - top)
                        .attach(topContentLayout)
                        .build();
            }
        });
        this.addView(view);
    }

    /**
     * The detail text is used when it is non-empty; when it is null or empty, the main text is
     * shown. Each vote label is a string resource followed by the count, so a count of 12 is
     * simply appended after the positive label.
     */
    public void setWord(Word word) {
        mWord = word;
        title.setText(word.getTitle());
        if (!TextUtils.isEmpty(word.getDetail())) {
            content.setText(word.getDetail());
        } else {
            content.setText(word.getMain());
        }
        // The stored time is in seconds and is scaled to milliseconds before formatting.
        date.setText(TimeUtil.getTimeFormat(mWord.getTime_published() * 1000L));
        mPositiveText.setText(getContext().getString(R.string.positive) + word.getNumber_of_upvotes());
        mNegativeText.setText(getContext().getString(R.string.negative) + word.getNumber_of_downvotes());
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setQRCodeInfo(Bitmap img, String text) {
        moreInfo.setVisibility(VISIBLE);
        // The QR bitmap is set as the background, so it is stretched to the image view's bounds.
        BitmapDrawable drawableBg = new BitmapDrawable(img);
        qrcodeImg.setBackground(drawableBg);
        qrcodeText.setText(text);
    }

}
