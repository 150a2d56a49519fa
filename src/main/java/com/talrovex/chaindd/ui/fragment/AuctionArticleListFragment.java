/*
 * Shows a paged list of articles for one auction and hides its header offset with the parent's
 * scroll. The view is built in onChildCreateView, which fetches the first page and wires scroll
 * and touch listeners to RecyclerViewUtil, which calls back into loadMore for later pages. The
 * list, offset and total fields are shared between the adapter and the network callbacks. Each
 * response is appended to the list, and offset is moved to the new list size. The swipe layout
 * must be supplied through setSwipeRefreshLayout before the view is created.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.AuctionService;
import com.talrovex.chaindd.ui.adapter.TagRelatedArticleAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;
import com.talrovex.chaindd.widget.ScrollChangeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionArticleListFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {

    @BindView(R.id.id_no_content_img)
    ImageView idNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView idNoContentText;
    @BindView(R.id.id_no_content_linear)
    LinearLayout idNoContentLinear;
    /**
     * Holds the same list instance that the callbacks in loadMore change in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    TagRelatedArticleAdapter mAdapter;
    RecyclerViewUtil recyclerViewUtil;
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    ScrollChangeRecyclerView listview;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing store for the adapter; it is cleared only when a response arrives while offset is 0.
     */
    List<Article> list = new ArrayList<Article>();

    int auction_guid;
    /**
     * Page size sent to the server. A page shorter than this marks the list as fully loaded.
     */
    int limit = 10;
    /**
     * Start index for the next request. It is reset from list.size() after each page, e.g. 0, then
     * 10 after a full first page, then 14 after a page of 4.
     */
    int offset = 0;
    int total = 0;
    private String sourceZhuge = null;
    private View view;
    /**
     * Must be called before the view is created, because RecyclerViewUtil receives this value only
     * in onChildCreateView.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout=swipeRefreshLayout;
    }

    /**
     * Puts the guid both in the arguments bundle and in the field; onChildCreateView reads it back
     * from the arguments, with the field as the fallback.
     */
    public static AuctionArticleListFragment newInstance(int auction_guid){
        AuctionArticleListFragment f = new AuctionArticleListFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("auction_guid", auction_guid);
        f.auction_guid= auction_guid;
        f.setArguments(bdl);
        return f;
    }


    /**
     * Instance-wide flag, so nested scrolling is turned off only for the first view this fragment
     * creates.
     */
    boolean isFirstTime = true;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            auction_guid = getArguments().getInt("auction_guid", auction_guid);
        }
        view = inflater.inflate(R.layout.fragment_recyclerview_no_content, container, false);
        ButterKnife.bind(this, view);
        if (isFirstTime) {
            listview.setNestedScrollingEnabled(false);
            isFirstTime = false;
        }
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        mAdapter = new TagRelatedArticleAdapter(getContext());
        // RecyclerViewUtil takes this fragment as its LoadFunction, so its load triggers come back
        // to loadMore.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setData(list);
        listview.setAdapter(mAdapter);
        // Runs on every view creation with the current offset, so the first call asks for items 0
        // to 9.
        loadMore();

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step lets RecyclerViewUtil decide whether the end is near and
                // another page is needed.
                recyclerViewUtil.autoLoad();
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.autoLoad();
                // Returning false leaves the touch to the RecyclerView's normal scrolling and
                // clicks.
                return false;
            }
        });
        return view;
    }

    @Override
    public void loadMore() {
        Map<String, String> querys = new HashMap<>();
        querys.put("fields", "number_of_reads;authors;thumb_image;e_tags");
        querys.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        querys.put("orderby", "time_published");
        querys.put("limit", String.valueOf(limit));
        querys.put("offset", String.valueOf(offset));
        Api.createRX(AuctionService.class).getAuctionList(auction_guid, querys).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> result) {
                // An offset of 0 means a first load or a reload, so the old rows are replaced
                // rather than appended to.
                if (offset == 0) {
                    list.clear();
                }
                list.addAll(result.getResultData());
                mAdapter.notifyDataSetChanged();
                total = result.getTotal();
                // The next request starts after everything held so far.
                offset = list.size();
                recyclerViewUtil.loadComplete();
                // A short page, e.g. 3 items when limit is 10, means the server has no more, so
                // paging stops.
                if (result.getResultData().size() < limit) {
                    recyclerViewUtil.loadAll();
                }
                SharedPMananger.getInstance().putBoolean("has_article_list",true);
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // Only an empty list swaps in the no-content message and records that this auction
                // has no articles.
                if(list.size()==0){
                    SharedPMananger.getInstance().putBoolean("has_article_list",false);
                    idNoContentText.setText("这里还没有文章~");
                    idNoContentLinear.setVisibility(View.VISIBLE);
                }
                recyclerViewUtil.loadAll();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clears the loading state so a later scroll or touch can try the same offset
                // again.
                recyclerViewUtil.loadComplete();
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
        // Moves the whole root view by the header offset the parent gives.
        ViewHelper.setTranslationY(view, headerTranslationY);
    }

    public void setRecyclerViewScrollEnable(boolean enable) {
        // The null check covers calls that arrive before the view is bound or after it is cleared.
        if (listview!= null) {
            listview.setNestedScrollingEnabled(enable);
        }
    }

    public ScrollChangeRecyclerView getRecyclerView() {
        return listview;
    }
}
