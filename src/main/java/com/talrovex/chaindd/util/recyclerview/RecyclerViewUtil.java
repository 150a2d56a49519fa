package com.talrovex.chaindd.util.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/**
 * Paging helper of a list screen. The screen calls autoLoad from its scroll and touch listeners;
 * when the last item (usually the footer row) is visible, no load is running, the end has not
 * been reached and no pull-to-refresh is showing, the helper marks itself busy and asks the
 * LoadFunction for the next page. The screen ends every load with loadComplete, and calls loadAll
 * once the server has nothing more. reset returns to the initial state before a reload from the
 * first page.
 */
public class RecyclerViewUtil {

    /**
     * Load-more callback for screens that pass an anonymous listener instead of implementing
     * LoadFunction.
     */
    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * True while a page request is running: set by autoLoad (or setRefreshing) and cleared by
     * loadComplete or reset. Screens read it to skip a pull-to-refresh while a load is busy.
     */
    public boolean mRefreshing = false;

    /**
     * True once loadAll reported that every page is loaded. Footers read it through isLoadAll.
     */
    private boolean mLoadAll = false;

    /**
     * May be null for lists without pull-to-refresh.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadFunction mLoadFunction;

    public RecyclerViewUtil(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView,
                            LoadFunction loadFunction) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRecyclerView = recyclerView;
        mLoadFunction = loadFunction;
    }

    public RecyclerViewUtil(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView,
                            final OnLoadListener onLoadListener) {
        this(swipeRefreshLayout, recyclerView, new LoadFunction() {
            @Override
            public void loadMore() {
                if (onLoadListener != null) {
                    onLoadListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Starts loading the next page when the last item is visible. Does nothing while a load is
     * running, after loadAll, while the pull-to-refresh spinner shows, or when the list has no
     * adapter, layout manager or items. The busy flag is set before loadMore is called, so a
     * further scroll event cannot request the same page twice.
     */
    public void autoLoad() {
        if (mRefreshing || mLoadAll || mLoadFunction == null || mRecyclerView == null) {
            return;
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (mRecyclerView.getAdapter() == null || layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (getLastVisiblePosition(layoutManager) >= itemCount - 1) {
            mRefreshing = true;
            mLoadFunction.loadMore();
        }
    }

    /**
     * Ends the current load: clears the busy flag and hides the pull-to-refresh spinner.
     */
    public void loadComplete() {
        mRefreshing = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Marks the list as fully loaded, so autoLoad stops requesting pages until reset. The footer
     * shows the end state the next time it is bound.
     */
    public void loadAll() {
        mLoadAll = true;
    }

    public boolean isLoadAll() {
        return mLoadAll;
    }

    /**
     * Back to the initial state before reloading from the first page: not busy, not fully loaded.
     */
    public void reset() {
        mRefreshing = false;
        mLoadAll = false;
    }

    /**
     * Sets the busy flag only; the pull-to-refresh spinner is left alone. loadComplete clears it.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Adapter position of the last visible item, or -1 when none is visible or the layout manager
     * type is unknown. GridLayoutManager is a LinearLayoutManager.
     */
    private int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    /**
     * Whether holder still shows item of list, so an answer that arrives late updates only the
     * row of the item it was asked for.
     */
    public static boolean isBoundTo(RecyclerView.ViewHolder holder, List<?> list, Object item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < list.size() && list.get(pos) == item;
    }
}
