/*
 * Shows one header item followed by paged articles for a tag whose name comes from a string
 * resource, inside a SmartRefreshLayout. A refresh sets offset to 0 and runs getCategoryDetail,
 * which fetches from getDdThinkTank, puts its first result at the head of mList, then chains a
 * tag-article request and appends its articles. loadMore requests the next page alone. Both
 * requests share map, whose offset entry is rewritten before each call, and both advance offset by
 * the number of articles received. The title text shows only after scrolling past about 70dp.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CategoryService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.ThinkerAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResearchReportedToTheCenterFragment extends BaseFragment implements LoadFunction {

    private LinearLayoutManager mLayoutManager;
    private ThinkerAdapter mAdapter;
    /**
     * Mixes the header object with Article items; the adapter gets this list once through setList,
     * so every update mutates it in place.
     */
    private List<Object> mList = new ArrayList<>();
    @BindView(R.id.recycleview_reported)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_reported)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    private String titleString;
    /**
     * offset counts articles received since the last refresh and is sent as the request offset;
     * limit is sent once as the page size.
     */
    private int offset = 0, limit = 10;
    /**
     * Query shared by both article requests: fixed entries are set in onActivityCreated and only
     * offset changes afterwards.
     */
    private Map<String, String> map = new HashMap<>();
    Unbinder unbinder;
    private Subscription loadMoreSubscription;
    private Subscription refreshSubscription;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for layout params but not attached, as onCreateView requires.
        View view = inflater.inflate(R.layout.fragment_research_reported_to_the_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // titleString is both the title text and the tag name passed to getTagRelateArticle.
        titleString = getResources().getString(R.string.de_de_zhi_ku);
        title.setText(titleString);
        title.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ThinkerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
        map.put("limit", String.valueOf(limit));
        map.put("fields", "authors;thumb_image;number_of_reads;e_tags");
        // Logo size is 100 by 80 dp converted to pixels for this screen.
        String logoImageSize = ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 100),ScreenSizeUtil.Dp2Px(getContext(), 80));
        map.put("logo_image_size", logoImageSize);
        map.put("is_tag_guid", "false");
        // Resetting offset to 0 makes getCategoryDetail clear mList and request the first page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            getCategoryDetail();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        // autoRefresh fires the refresh listener set above, which starts the first load, so the
        // listeners must be set before it.
        mRefreshLayout.autoRefresh();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the title bar text once the list has scrolled far enough
                final int position = mLayoutManager.findFirstVisibleItemPosition();
                View firstView = mLayoutManager.findViewByPosition(position);
                // No laid-out item (for example an empty list) leaves the title as it is.
                if (firstView == null) return;
                // Scroll distance is estimated as if every item above had the first visible item's
                // height: position 2, height 100px and top -30px give 230px, compared with 70dp in
                // pixels.
                if (position * firstView.getHeight() - firstView.getTop() > ScreenSizeUtil.Dp2Px(recyclerView.getContext(), 70)) {
                    title.setVisibility(View.VISIBLE);
                } else title.setVisibility(View.GONE);
            }
        });
    }

    public void getCategoryDetail() {
        // Written before the request so the chained article call sends the current offset.
        map.put("offset", String.valueOf(offset));
        refreshSubscription = Api.createApi(CategoryService.class)
                .getDdThinkTank(ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(getActivity()), ScreenSizeUtil.Dp2Px(getActivity(), 165)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(resultList -> {
                    // Only a refresh clears the list, so the header is re-added at the front; an
                    // empty result makes get(0) throw, which reaches onError below.
                    if (offset == 0) mList.clear();
                    mList.add(resultList.getResultData().get(0));
                    // The list shrank: tell the adapter before the user can scroll past its end.
                    mAdapter.notifyDataSetChanged();
                    return Api.createApi(MineService.class).getTagRelateArticle(titleString, map).subscribeOn(Schedulers.io());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    // Runs on the main thread because of the observeOn before it, so touching the
                    // refresh layout is allowed here.
                    mRefreshLayout.finishRefresh();
                    List<Article> articleList = list.getResultData();
                    mList.addAll(articleList);
                    // offset advances by the articles actually received, e.g. 0 to 10 for a full
                    // page.
                    offset += articleList.size();
                    int total = list.getTotal();
                    // Compares this first page with the total: total 8 and 8 articles ends
                    // loading, total 25 and 10 articles leaves more to load.
                    if (articleList.size() >= total) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return mList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    // The adapter is notified only on completion. onNext does nothing with the
                    // emitted list, and errors end the refresh and redraw whatever the list holds.
                    @Override
                    public void onCompleted() {
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing false ends the refresh as failed.
                        mRefreshLayout.finishRefresh(false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<Object> objects) {
                    }
                });
    }

    @Override
    public void loadMore() {
        map.put("offset", String.valueOf(offset));
        loadMoreSubscription = Api.createRX(MineService.class).getTagRelateArticle(titleString, map).subscribe(new Subscriber<ResultList<Article>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // offset is unchanged on error, so the next load retries the same offset.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(ResultList<Article> articleResultList) {
                List<Article> articleList = articleResultList.getResultData();
                mList.addAll(articleList);
                // For example, offset 10 plus a page of 10 gives 20, and a total of 20 then ends
                // loading.
                offset += articleList.size();
                mAdapter.notifyDataSetChanged();
                int total = articleResultList.getTotal();
                // offset counts articles only, so the header item is not compared with the total.
                if (offset >= total) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks cover a view destroyed before either request started.
        if (loadMoreSubscription != null) loadMoreSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
        // Unsubscribing first keeps late responses from touching views that unbind is about to
        // null.
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void back() {
        // Closes this fragment through BaseFragment's dismiss.
        dismiss();
    }
}
