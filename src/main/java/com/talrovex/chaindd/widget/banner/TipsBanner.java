/*
 * Shows one tip at a time in a single ellipsized TextView. start() shows tip 0 and, with auto
 * play, posts mNext on a main-looper handler; mNext moves to the following tip and posts itself
 * again every mDelayTime ms. show() is the one place that sets mCurrent, the text, the optional
 * slide-up animation and the page callback, and the click handler reads mCurrent. Detaching
 * removes the pending step and attaching posts it again, so the cycle runs only while the view is
 * in a window.
 */
package com.talrovex.chaindd.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrovex.chaindd.listener.OnTipsBannerPageListener;
import com.talrovex.chaindd.listener.OnTopTipsClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line banner that shows a list of tips one at a time, moving up to the next tip every
 * delay ms. A click reports the index of the tip on show.
 */
public class TipsBanner extends FrameLayout {

    private final TextView mTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mTips = new ArrayList<>();
    /**
     * Index of the tip on show. It is set only by show() and read by the click handler and by
     * mNext.
     */
    private int mCurrent;
    private int mDelayTime = BannerConfig.TIME;
    private int mScrollTime = BannerConfig.DURATION;
    private boolean mAutoPlay = BannerConfig.IS_AUTO_PLAY;
    private boolean mScroll = BannerConfig.IS_SCROLL;
    private OnTopTipsClickListener mClickListener;
    private OnTipsBannerPageListener mPageListener;

    /**
     * Wraps around the list: with 3 tips and mCurrent 2, the next index is (2 + 1) % 3 = 0. With
     * one tip or none it neither changes the tip nor posts itself again, so the cycle ends.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTips.size() > 1) {
                show((mCurrent + 1) % mTips.size(), true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public TipsBanner(Context context) {
        this(context, null);
    }

    public TipsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // No click is reported while the list is empty, since mCurrent would then point at no tip.
        setOnClickListener(v -> {
            if (mClickListener != null && !mTips.isEmpty()) {
                mClickListener.OnTopTipsClick(mCurrent);
            }
        });
    }

    public TipsBanner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public TipsBanner setScrollTime(int scrollTime) {
        mScrollTime = scrollTime;
        return this;
    }

    public TipsBanner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** True: the change to the next tip is animated over the scroll time; false: it is instant. */
    public TipsBanner setScroll(boolean scroll) {
        mScroll = scroll;
        return this;
    }

    /**
     * The given list object itself is kept, and nothing is redrawn, so start() must be called
     * again for a new list to show. Null becomes an empty list.
     */
    public void setTipsList(List<String> tips) {
        mTips = tips == null ? new ArrayList<>() : tips;
    }

    public void setOnTopTipsClickListener(OnTopTipsClickListener listener) {
        mClickListener = listener;
    }

    public void setOnPageChangeListener(OnTipsBannerPageListener listener) {
        mPageListener = listener;
    }

    /** Shows the first tip and, with auto play, starts moving through the others. */
    public void start() {
        // Removing the pending step first keeps a repeated start() from leaving two cycles
        // running.
        mHandler.removeCallbacks(mNext);
        if (mTips.isEmpty()) {
            mTextView.setText(null);
            return;
        }
        show(0, false);
        if (mAutoPlay) {
            mHandler.postDelayed(mNext, mDelayTime);
        }
    }

    private void show(int index, boolean animate) {
        mCurrent = index;
        mTextView.setText(mTips.get(index));
        if (animate && mScroll) {
            // The text slides up from one banner height below its place to its place, over
            // mScrollTime ms.
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(mScrollTime);
            mTextView.startAnimation(in);
        }
        if (mPageListener != null) {
            mPageListener.onPageSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mCurrent is kept, so the cycle resumes from the tip that was on show. The remove before
        // posting keeps a single step pending.
        if (mAutoPlay && mTips.size() > 1) {
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, mDelayTime);
        }
    }
}
