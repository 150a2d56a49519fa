/*
 * Lists index news articles page by page in a vertical RecyclerView. onChildCreateView sets up the
 * list, an adapter over the shared mList and a RecyclerViewUtil, fills the request map and loads
 * the first page. Scrolls and touches both call RecyclerViewUtil.autoLoad, which is given this
 * fragment as its LoadFunction. loadMore and refreshQuoteNewsData share offset and total: each
 * reply appends to mList and moves offset forward by the page size, and a refresh sets both to
 * zero so the next reply replaces the list.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.DdIndexBean;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.ui.adapter.DdIndexNewsAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DdIndexNewsFragment extends BaseFragment implements LoadFunction{
    private Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private DdIndexNewsAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Page size, sent as "limit".
     */
    private int limit = 10;
    /**
     * Number of items already in mList; sent as "offset" and moved forward by each reply.
     */
    private int offset = 0;
    /**
     * Total reported by the server; zero until the first reply arrives.
     */
    private int total = 0;
    private List<DdIndexBean> mList = new ArrayList<>();
    /**
     * Request parameters kept across calls; limit and offset are overwritten before each request.
     */
    private Map<String,String> map = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview,container,false);
        unbinder = ButterKnife.bind(this,view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);
        mAdapter = new DdIndexNewsAdapter(mList,mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        // initData
        map.put("fields","authors;number_of_reads;thumb_image");
        // The thumbnail size is derived from the screen of the current context.
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        // The first page is requested before the scroll and touch listeners are attached.
        loadMore();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the event to the list, so normal scrolling still happens.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void loadMore() {
        // With limit 10 and a total of 25, offset moves 0 to 10 to 20 to 25, and the third reply
        // makes offset equal total.
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        // At offset 0 a request always goes out, even when total is still 0; after that, requests
        // stop once offset reaches total.
        if (this.offset == 0 || this.offset < this.total) {
            // Offset at send time, compared in onNext with the current offset.
            final int requestOffset = this.offset;
            Api.createRX(ArticleService.class).getDdIndexArticles("得得指数",map).subscribe(new BaseSubscriber<ResultList<DdIndexBean>>() {
                @Override
                public void onNext(ResultList<DdIndexBean> resultList) {
                    // A response for a page requested before the offset changed no longer fits the list.
                    if (requestOffset != offset)
                        return;
                    // Offset 0 means the first page or a refresh, so old items are dropped before
                    // the new ones are added.
                    if (offset == 0)
                        mList.clear();
                    mList.addAll(resultList.getResultData());
                    mAdapter.notifyDataSetChanged();
                    offset += resultList.getResultData().size();
                    total = resultList.getTotal();
                    mRecyclerViewUtil.loadComplete();
                    // Once offset equals total, RecyclerViewUtil is told the whole list is loaded.
                    if (offset == total)
                        mRecyclerViewUtil.loadAll();
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteNewsFragment.class.getName()));
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failure posts the same event as a success.
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteNewsFragment.class.getName()));
                }
            });
        }
    }

    /**
     * Resets paging so the next reply replaces the list. Before the view exists only the counters
     * are reset, and the first page is then loaded by onChildCreateView.
     */
    public void refreshQuoteNewsData() {
        this.total = 0;
        this.offset = 0;
        if (mRecyclerViewUtil == null)
            return;
        // RecyclerViewUtil is reset before the new first page is requested.
        mRecyclerViewUtil.reset();
        loadMore();
    }
}
