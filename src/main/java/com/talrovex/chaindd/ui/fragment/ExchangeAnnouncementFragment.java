/*
 * Shows a paged list of announcements fetched through QuotesService.getDigiccyBulletin, with
 * pull-to-refresh and scroll-triggered loading of further pages. onChildCreateView binds the
 * views, attaches RecyclerViewUtil to the swipe layout and list, and loads the first page. A
 * refresh sets offset back to 0, while the LoadFunction callback loadMore reloads from the current
 * offset. Every load goes through initData. It advances offset by the number of rows received, and
 * it uses requestGeneration to drop replies that a newer refresh has overtaken.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.Announcement;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.adapter.ExchangeAnnouncementAdapter;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeAnnouncementFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    Unbinder unbinder;
    private View mView;
    /**
     * Built around mList, which onNext clears and appends to in place before calling
     * notifyDataSetChanged.
     */
    private ExchangeAnnouncementAdapter adapter;
    private RecyclerViewUtil recyclerviewutil;
    private int limit = 10;
    /**
     * Number of announcements already received. It is sent as the request offset and is only reset
     * to 0 by a refresh.
     */
    private int offset = 0;
    private List<Announcement> mList = new ArrayList<>();
    /**
     * Bumped by every offset-0 request, so a reply can tell whether a refresh was started after
     * its own request.
     */
    private int requestGeneration = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_exchange_announcement, container, false);
        unbinder = ButterKnife.bind(this, mView);
        title.setText(getContext().getResources().getString(R.string.exchange_announcement));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerviewutil = new RecyclerViewUtil(swiperefreshlayout, recyclerview, this);
        adapter = new ExchangeAnnouncementAdapter(mList, getContext(), recyclerviewutil);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll-state change gives RecyclerViewUtil a chance to start the next page
                // through loadMore.
                recyclerviewutil.autoLoad();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerviewutil.reset();
                // Starting again from offset 0 makes initData bump requestGeneration, so a page
                // still in flight from before the refresh is ignored.
                offset = 0;
                initData();
            }
        });
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void initData() {
        Map<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        // Captured so the callback knows whether this request was a first page, even after offset
        // has changed.
        final int requestOffset = offset;
        if (requestOffset == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        Api.createRX(QuotesService.class)
                .getDigiccyBulletin(map)
                .subscribe(new BaseSubscriber<ResultList<Announcement>>() {
                    @Override
                    public void onNext(ResultList<Announcement> announcementBaseResponse) {
                        // Example: a load at offset 20 is in flight with generation 1, and the
                        // user refreshes, which makes the generation 2. When the offset-20 reply
                        // arrives, 1 != 2, so it is discarded instead of being appended to the
                        // fresh list.
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (requestOffset == 0) {
                            // The old rows are cleared only when the first page actually arrives,
                            // so they stay visible during the refresh.
                            mList.clear();
                        }
                        List<Announcement> resultData = announcementBaseResponse.getResultData();
                        // Example: with offset 10 and a reply of 10 rows, the next request asks
                        // for offset 20.
                        offset += resultData.size();
                        // a page shorter than the limit means everything has been loaded
                        if (resultData.size() < limit) {
                            // With limit 10, a reply of 7 rows marks the list as fully loaded.
                            recyclerviewutil.loadAll();
                        }
                        mList.addAll(resultData);
                        adapter.notifyDataSetChanged();
                        recyclerviewutil.loadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed reply that a refresh has overtaken leaves the newer request's
                        // loading state untouched.
                        if (generation == requestGeneration) {
                            recyclerviewutil.loadComplete();
                        }
                    }
                });
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @Override
    public void loadMore() {
        initData();
    }
}
