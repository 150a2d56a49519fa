/*
 * Pull-to-refresh header for SmartRefreshLayout that maps drag progress to images: below full pull
 * it shows one frame from a list, and at or past full pull it starts a looping animation drawable.
 * onMoving sets hasSetPullDownAnim so the animation starts once per crossing, and onFinish clears
 * the flag and stops both animations. Text passed to setTextView before a refresh ends replaces
 * the image at finish. Entering PullDownToRefresh on the next pull restores the image.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.talrovex.chaindd.R;

public class MRefreshHeader extends FrameLayout implements RefreshHeader {
    /**
     * Frames for a partial pull. onMoving scales the pull fraction by this array's length, so
     * adding frames makes the steps finer.
     */
    private int[] imge_ids = {R.drawable.p_00000, R.drawable.p_00001, R.drawable.p_00002, R.drawable.p_00003, R.drawable.p_00004,R.drawable.p_00005,
            R.drawable.p_00006,R.drawable.p_00007,R.drawable.p_00008,R.drawable.p_00009,R.drawable.p_00010,R.drawable.p_00011,R.drawable.p_00012,
            R.drawable.p_00013,R.drawable.p_00014,R.drawable.p_00015,R.drawable.p_00016,R.drawable.p_00017,R.drawable.p_00018,R.drawable.p_00019,
            R.drawable.p_00020,R.drawable.p_00021,R.drawable.p_00022,R.drawable.p_00023,R.drawable.p_00024,R.drawable.p_00025,R.drawable.p_00026,
            R.drawable.p_00027,R.drawable.p_00028,R.drawable.p_00029,R.drawable.p_00029,R.drawable.p_00030,R.drawable.p_00031,R.drawable.p_00032,
            R.drawable.p_00033,R.drawable.p_00034,R.drawable.p_00035,R.drawable.p_00036,R.drawable.p_00037,R.drawable.p_00038,R.drawable.p_00039,R.drawable.p_00040
            ,R.drawable.p_00041,R.drawable.p_00042,R.drawable.p_00043,R.drawable.p_00044,R.drawable.p_00045,R.drawable.p_00046,R.drawable.p_00047};
    private AnimationDrawable pullDownAnim, refreshingAnim;
    /**
     * True once the looping animation has been started for the current pull beyond full height.
     */
    private boolean hasSetPullDownAnim = false;
    LayoutInflater inflater;
    ImageView imageView;
    /**
     * Message shown instead of the image when the refresh finishes; null or empty shows none.
     */
    private String text;
    private TextView textView;
    private String TAG = "refreshheader";

    public MRefreshHeader(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init(context);
    }

    public MRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init(context);
    }

    public MRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        View view = View.inflate(context, R.layout.refresh_header_amin, this);
        imageView = view.findViewById(R.id.refresh_header_imge);
        textView = view.findViewById(R.id.refresh_header_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (percent < 1f) {
            // Truncates length × percent to an index. With these 49 entries, percent 0.5 gives
            // (int) 24.5 = 24, and a percent below 1 keeps the index below the length.
            int position = (int) (imge_ids.length * percent);
            imageView.setImageResource(imge_ids[position]);
            // Falling back below full pull clears the flag, so crossing the threshold again
            // restarts the animation.
            if (hasSetPullDownAnim) {
                hasSetPullDownAnim = false;
            }
        } else {
            // Runs only on the first move event at or past full pull. Without the flag, each later
            // event would set and restart the animation from its first frame.
            if (!hasSetPullDownAnim) {
                imageView.setImageResource(R.drawable.pulltorefresh_anim);
                pullDownAnim = (AnimationDrawable) imageView.getDrawable();
                pullDownAnim.start();
                hasSetPullDownAnim = true;
            }
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (pullDownAnim != null && pullDownAnim.isRunning()) {
            pullDownAnim.stop();
        }

        if (refreshingAnim != null && refreshingAnim.isRunning()) {
            refreshingAnim.stop();
        }

        hasSetPullDownAnim = false;
        int delayMills = 0;
        // With text, the text replaces the image, and the returned 600 ms delays the layout's
        // closing of the header so the text can be read; without text the delay is 0.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            textView.setText(text);
            delayMills = 600;
        }
        return delayMills;

    }

    public void setTextView(String text) {
        this.text = text;

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // Undoes what onFinish did with text, so each new pull starts with the image shown and
            // the text hidden.
            case PullDownToRefresh:
                textView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
