/*
 * Shows a paged, pull-to-refresh list of tags for the current user. onChildCreateView binds the
 * views, hands mList to a SubscriptionAdapter, and creates a RecyclerViewUtil that holds this
 * fragment as its LoadFunction. It then starts the first load through initData, which resets
 * paging and calls loadMore. loadMore requests one page from SubScribeService and adds the results
 * to mList in onNext. offset and limit are the paging state shared by these methods, and offset
 * also decides whether a response replaces the list or extends it.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.ui.adapter.SubscriptionAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTagFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SubscriptionAdapter mAdapter;
    private List<Tag> mList =new ArrayList<>();
    RecyclerViewUtil mRecyclerViewUtil;

    /**
     * offset counts the rows already received and is sent as the start of the next page; limit is
     * the page size, and a page shorter than limit marks the end.
     */
    int  offset = 0;
    int limit = 10;
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new SubscriptionAdapter();
        mAdapter.setData(mList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Built before the adapter receives it and before initData runs, because initData calls
        // reset on it.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout,mRecyclerView,this);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        // The spinner is turned on by hand for the first load; a user swipe shows it by itself.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch unconsumed so the list still scrolls; the touch only
        // gives RecyclerViewUtil another autoLoad check.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }


    /**
     * Both the first load and every swipe refresh come here; resetting offset to 0 is what makes
     * onNext clear mList instead of appending to it.
     */
    public void initData() {
        offset = 0;
        limit = 10;
        mRecyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        String guid = SharedPMananger.getInstance().getUserGuid();
        Map<String, String> params = new HashMap<>();
        params.put("fields", "number_of_posts;number_of_followers;tag_image;is_current_user_following");
        // Tag images are requested at the pixel size of 50 dp on this screen, for both width and
        // height.
        params.put("tag_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 50.0F), ScreenSizeUtil.Dp2Px(getContext(), 50.0F)));
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        Api.createRX(SubScribeService.class).getSubTag(guid, params)
                .subscribe(new BaseSubscriber<ResultList<Tag>>() {
                    @Override
                    public void onNext(ResultList<Tag> list) {
                        // After a refresh offset is 0, so the old rows are dropped before the new
                        // page is added; later pages arrive with offset above 0 and are appended.
                        if(offset ==0){
                            mList.clear();
                        }
                        mList.addAll(list.getResultData());
                        mAdapter.notifyDataSetChanged();
                        // Trace with limit 10: a first page of 10 rows sets offset to 10 and
                        // leaves loading open; a next page of 4 rows sets offset to 14, and
                        // because 4 < 10 the list is marked fully loaded.
                        offset = offset + list.getResultData().size();
                        mRecyclerViewUtil.loadComplete();
                        if (list.getResultData().size() < limit) {
                            mRecyclerViewUtil.loadAll();
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // offset is left unchanged on failure, so the next loadMore asks for the
                        // same page again.
                        super.onError(e);
                        mRecyclerViewUtil.loadComplete();
                    }
                });

    }

}
