// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A container around one content view. Pulling the content down past the header's height and
 * letting go, or autoRefresh, calls the refresh listener; pulling up at the end of the content, or
 * scrolling a RecyclerView to its end, calls the load-more listener. finish* end those states.
 * A child that implements RefreshHeader is the header, shown above the content while pulled.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;

    private RefreshHeader mHeader;
    private View mContent;
    private View mScrollTarget;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private boolean mHeaderInitialized;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        mScrollTarget = findScrollTarget(mContent);
        if (mScrollTarget instanceof RecyclerView) {
            // Scrolling a list to its last row loads the next page, as long as there is one.
            ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static boolean isScrollable(View view) {
        return view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView;
    }

    /** The view whose scroll position decides whether a pull refreshes or loads more. */
    private static View findScrollTarget(View view) {
        if (view instanceof ViewGroup && !isScrollable(view)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (isScrollable(found)) {
                    return found;
                }
            }
        }
        return view;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    // ---- layout

    private int headerHeight() {
        if (mHeader != null && mHeader.getView().getMeasuredHeight() > 0) {
            return mHeader.getView().getMeasuredHeight();
        }
        return mDefaultHeaderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mHeader != null && child == mHeader.getView()) {
                LayoutParams lp = child.getLayoutParams();
                int heightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(mDefaultHeaderHeight, MeasureSpec.AT_MOST);
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        if (mHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            int h = headerHeight();
            // The kernel handed to the header here has no methods. In the library, a RefreshKernel
            // also lets the header move the spinner and change the state, so a header that relies
            // on it can do neither in this stub.
            mHeader.onInitialized(new RefreshKernel() {
            }, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader != null && child == mHeader.getView()) {
                // Above the content, out of sight until the spinner moves it down
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (mState == RefreshState.Refreshing && mSpinner != headerHeight()) {
            moveSpinner(headerHeight(), false);
        }
    }

    /** Moves the header and the content down by offset pixels. */
    private void moveSpinner(int offset, boolean dragging) {
        mSpinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mHeader != null) {
            int h = headerHeight();
            mHeader.onMoving(dragging, offset / (float) h, offset, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    // ---- touch

    private boolean canScrollUp() {
        return mScrollTarget != null && mScrollTarget.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        return mScrollTarget != null && mScrollTarget.canScrollVertically(1);
    }

    /** Starts a pull down (returns true) or a load at the end, once the finger moved far enough. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mState != RefreshState.None) {
            return false;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !canScrollUp()) {
            mDragging = true;
            mDownY = ev.getY();
            setState(RefreshState.PullDownToRefresh);
            return true;
        }
        // Here a pull up at the end only calls the load-more listener, with no footer dragged into
        // view. In the library, a pull up moves the content and shows the footer.
        if (dy < -mTouchSlop && !canScrollDown()) {
            // A pull up at the end of the content loads the next page
            startLoadMore();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            return startDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag(ev);
                    return true;
                }
                int h = headerHeight();
                int offset = (int) Math.max(0, Math.min((ev.getY() - mDownY) * DRAG_RATE, h * MAX_DRAG_RATE));
                moveSpinner(offset, true);
                setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    // ---- refresh and load more

    private void startRefresh() {
        int h = headerHeight();
        if (mHeader != null) {
            mHeader.onReleased(this, h, (int) (h * MAX_DRAG_RATE));
            mHeader.onStartAnimator(this, h, (int) (h * MAX_DRAG_RATE));
        }
        moveSpinner(h, false);
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || mNoMoreData || mLoadMoreListener == null) {
            return;
        }
        setState(RefreshState.Loading);
        mLoadMoreListener.onLoadMore(this);
    }

    /** Opens the header and calls the refresh listener, on the next turn of the main loop. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.ReleaseToRefresh);
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, Boolean.FALSE);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, Boolean.FALSE);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, Boolean.FALSE);
    }

    /** Closes the header after delayed ms; noMoreData, when given, is applied at once. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, Boolean noMoreData) {
        if (noMoreData != null) {
            mNoMoreData = noMoreData;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int stay = mHeader != null ? mHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.RefreshFinish) {
                            moveSpinner(0, false);
                            setState(RefreshState.None);
                        }
                    }
                }, stay);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    /** Ends loading after delayed ms; with noMoreData no further page is asked for. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (noMoreData) {
            mNoMoreData = true;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    // Loading ends by passing through LoadFinish straight to None in the same
                    // turn, with no footer animation, because this stub has no footer to close.
                    setState(RefreshState.LoadFinish);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }
}
