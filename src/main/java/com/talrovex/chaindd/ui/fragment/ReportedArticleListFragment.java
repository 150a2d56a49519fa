/*
 * Shows a paged, pull-to-refresh list of articles for one fixed tag under a title bar with a back
 * button. onChildCreateView binds views, builds the RecyclerView with a TagRelatedArticleAdapter
 * over the data list, and hands the swipe layout, the list and this LoadFunction to
 * RecyclerViewUtil before initData starts the first page. A pull to refresh resets paging and
 * reloads; scrolling or touching calls RecyclerViewUtil.autoLoad, which can call back into
 * loadMore. Each response appends to data, advances offset and tells RecyclerViewUtil whether
 * loading finished or everything is loaded.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.ui.adapter.TagRelatedArticleAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportedArticleListFragment extends BaseFragment implements LoadFunction {

    /**
     * The list handed to the adapter; it is cleared and appended to in place, never replaced.
     */
    List<Article> data = new ArrayList<>();
    RecyclerViewUtil recyclerViewUtil;
    TagRelatedArticleAdapter mAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    private LinearLayoutManager mLayoutManager;
    private String sourceZhuge = null;
    /**
     * limit is the page size and offset the start of the next page; offset grows by limit per
     * response, so after two responses it is 20.
     */
    int limit = 10;
    int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root view are not applied from
        // a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, view);
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Created after binding and before initData, because initData calls reset on it and the
        // adapter needs it via setRecyclerViewUtil.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new TagRelatedArticleAdapter(getContext());
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setData(data);
        listview.setAdapter(mAdapter);
        initData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch to the RecyclerView's own scrolling; the listener only
        // nudges autoLoad.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                recyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    public void initView() {
        rightImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("已曝光产品");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Order matters: paging and the list are reset and RecyclerViewUtil is reset before the
     * request, so the first response starts a fresh list at offset 0.
     */
    public void initData() {
        offset = 0;
        limit = 10;
        data.clear();
        recyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("fields", "thumb_image;number_of_reads");
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        // Thumbnail size is chosen from the device screen and sent with each page request.
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(ReportedArticleListFragment.this.getContext()));
        Api.createRX(ArticleService.class).
                getTagRelatedArticles("钛之选", map).
                subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> resultList) {
                        // Appends the page, then passes the same list to the adapter and redraws
                        // it.
                        data.addAll(resultList.getResultData());
                        mAdapter.setData(data);
                        mAdapter.notifyDataSetChanged();
                        // offset moves by limit, not by the items received: a 7-item response at
                        // offset 10 still sets offset to 20.
                        offset = offset + limit;
                        // Stops the pull-to-refresh spinner started by a refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        // A page shorter than 10 is taken as the last one: 7 items calls loadAll,
                        // and loadComplete then ends the current load either way.
                        if (resultList.getResultData().size() < 10)
                            recyclerViewUtil.loadAll();
                        recyclerViewUtil.loadComplete();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // offset is not advanced on error, so the next loadMore asks for the same
                        // page again.
                        super.onError(e);
                        recyclerViewUtil.loadComplete();
                    }
                });
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

}
