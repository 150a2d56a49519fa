/*
 * Shows a paged, pull-to-refresh list of hot articles under a title bar whose back button
 * dismisses the fragment. RecyclerViewUtil is given the swipe layout, the list and this class as
 * its LoadFunction. Scrolling and touching the list both ask it to check whether to load more.
 * initData restarts from the first page. loadMore requests limit items from offset through
 * RecommendService, appends them to data, which the adapter shows, and advances offset. The time
 * window comes from duration, which setDuration sets.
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
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.ui.adapter.TagRelatedArticleAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotArticleFragment extends BaseFragment implements LoadFunction {

  @BindView(R.id.back)
  ImageView leftImage;
  @BindView(R.id.right_image)
  ImageView rightImage;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.title_bar)
  RelativeLayout titleBar;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerview)
  RecyclerView listview;
  RecyclerViewUtil recyclerViewUtil;
  TagRelatedArticleAdapter tagRelatedArticleAdapter;
  List<Article> data = new ArrayList<>();
  /**
   * Page size and start index sent with each request; offset grows by limit after each page that
   * loads.
   */
  int limit = 10;
  int offset = 0;
  /**
   * Read on every loadMore, so setDuration affects the next request; 0 selects the fallback in
   * loadMore.
   */
  long duration;
  private LinearLayoutManager mLayoutManager;


  @Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
    ButterKnife.bind(this, view);
    rightImage.setVisibility(View.GONE);
    leftImage.setVisibility(View.VISIBLE);
    title.setVisibility(View.VISIBLE);
    title.setText(getActivity().getString(R.string.hot_list));
    leftImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    listview.setLayoutManager(mLayoutManager);
    listview.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
    recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
    tagRelatedArticleAdapter = new TagRelatedArticleAdapter(getContext());
    // The adapter gets the same data list that loadMore appends to.
    tagRelatedArticleAdapter.setData(data);
    tagRelatedArticleAdapter.setRecyclerViewUtil(recyclerViewUtil);
    listview.setAdapter(tagRelatedArticleAdapter);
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
        // Each scroll asks the util whether another page should be loaded.
        recyclerViewUtil.autoLoad();
      }
    });
    listview.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the list still scrolls normally.
        recyclerViewUtil.autoLoad();
        return false;
      }
    });

    return view;
  }

  /**
   * Restarts paging: offset goes back to 0, data is emptied and the util is reset before the first
   * page is requested, so a refresh never mixes old rows with new ones.
   */
  public void initData() {
    offset = 0;
    limit = 10;
    data.clear();
    recyclerViewUtil.reset();
    loadMore();
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  @Override
  public void loadMore() {
    Map<String, String> filters = new HashMap<>();
    filters.put("fields", "authors;number_of_reads;thumb_image");
    filters.put("limit", limit + "");
    filters.put("offset", offset + "");
    // default to one week, in seconds
    if (duration == 0L) {
      filters.put("duration", 604800 + "");
    } else {
      filters.put("duration", duration + "");
    }
    filters.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
    Api.createRX(RecommendService.class).getHotPostsList(filters).subscribe(new BaseSubscriber<ResultList<Article>>() {
      @Override
      public void onNext(ResultList<Article> articles) {
        data.addAll(articles.getResultData());
        tagRelatedArticleAdapter.setData(data);
        tagRelatedArticleAdapter.notifyDataSetChanged();
        // Worked example: pages are requested at offset 0, then 10, then 20. A page of 7 items,
        // fewer than 10, marks the list fully loaded.
        offset += limit;
        if (articles.getResultData().size() < 10) {
          recyclerViewUtil.loadAll();
        }
        recyclerViewUtil.loadComplete();

      }

      @Override
      public void onLoadAll() {
        super.onLoadAll();
        recyclerViewUtil.loadAll();
        tagRelatedArticleAdapter.notifyDataSetChanged();
      }

      @Override
      public void onError(Throwable e) {
        // A failed request does not advance offset, so the next loadMore asks for the same page
        // again.
        super.onError(e);
        recyclerViewUtil.loadComplete();
      }
    });
  }
}
