/*
 * Shows a paged list of articles that belong to one auction. newInstance records the auction id,
 * and onChildCreateView builds the list, adapter and a RecyclerViewUtil, then requests the first
 * page at once. Later pages are requested on scroll and touch through autoLoad. loadMore appends
 * each page to a list that the adapter shares, and moves offset forward to the number of items
 * held. It switches to a "no content" placeholder when loading ends with nothing, and it records
 * in shared preferences whether any articles exist. The SwipeRefreshLayout comes from outside
 * through setSwipeRefreshLayout, which must be called before the view is created.
 */
package com.talrovex.chaindd.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.TagRelatedArticleAdapter;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AuctionService;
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
    @BindView(R.id.recyclerview)
    ScrollChangeRecyclerView listview;
    @BindView(R.id.id_no_content_img)
    ImageView idNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView idNoContentText;
    @BindView(R.id.id_no_content_linear)
    LinearLayout idNoContentLinear;
    TagRelatedArticleAdapter mAdapter;
    List<Article> list = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    RecyclerViewUtil recyclerViewUtil;
    int limit = 10;
    int offset = 0;
    /**
     * Set from each response, but nothing shown here reads it.
     */
    int total = 0;
    private View view;
    private String sourceZhuge = null;
    SwipeRefreshLayout swipeRefreshLayout;
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        this.swipeRefreshLayout =swipeRefreshLayout;
    }
    /**
     * Read by loadMore as the auction whose articles are requested.
     */
    int auction_guid;

    public static AuctionArticleListFragment newInstance(int auction_guid) {

        AuctionArticleListFragment fragment = new AuctionArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("auction_guid", auction_guid);
        // loadMore reads this field. onChildCreateView reads it back from the Bundle.
        fragment.auction_guid = auction_guid;
        fragment.setArguments(bundle);
        return fragment;
    }

    boolean isFirstTime = true;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the default, so a Bundle without the key leaves the id
            // from newInstance in place.
            auction_guid = getArguments().getInt("auction_guid", auction_guid);
        }
        view = inflater.inflate(R.layout.fragment_recyclerview_no_content, container, false);
        ButterKnife.bind(this, view);
        // Nested scrolling is turned off only on the first view creation. A view rebuilt later
        // keeps its default until setRecyclerViewScrollEnable changes it.
        if(isFirstTime){
            listview.setNestedScrollingEnabled(false);
            isFirstTime = false;
        }
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mAdapter = new TagRelatedArticleAdapter(getContext());
        // Uses whatever setSwipeRefreshLayout stored. If that setter was not called, null is
        // passed here. The fragment is handed over as the LoadFunction.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        // The adapter gets the same list instance, so loadMore's clear and addAll followed by
        // notifyDataSetChanged are what update the screen.
        mAdapter.setData(list);
        listview.setAdapter(mAdapter);
        // list and offset are fields, so a rebuilt view shows the items already loaded and
        // continues from the current offset rather than from zero.
        loadMore();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so normal scrolling still happens
                // after autoLoad runs.
                recyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("fields", "number_of_reads;authors;thumb_image;v_tags");
        // The requested thumbnail size is chosen from the device screen.
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        map.put("orderby", "time_published");
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        Api.createRX(AuctionService.class).getAuctionList(auction_guid, map).subscribe(new BaseSubscriber<Result<List<Article>>>() {
            @Override
            public void onNext(Result<List<Article>> listResult) {
                // offset 0 means this is the first page, so any earlier items are dropped before
                // the new ones are added.
                if (offset == 0) {
                    list.clear();
                }
                list.addAll(listResult.getResultData());
                mAdapter.notifyDataSetChanged();
                total = listResult.getTotal();
                // The next request starts after the items actually held. For example, two full
                // pages of 10 give offset 20.
                offset = list.size();
                recyclerViewUtil.loadComplete();
                // A page shorter than limit marks the end; for example, 4 items when 10 were asked
                // for.
                if (listResult.getResultData().size() < limit) {
                    recyclerViewUtil.loadAll();
                }
                // The flag is set true after every successful page, even an empty one; onLoadAll
                // resets it to false when the list is empty.
                SharedPMananger.getInstance().putBoolean("has_article_list",true);

            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // The placeholder is shown only when loading finished with no articles at all.
                if (list.size() == 0) {
                    SharedPMananger.getInstance().putBoolean("has_article_list", false);
                    idNoContentText.setText("这里还没有文章~");
                    idNoContentLinear.setVisibility(View.VISIBLE);
                }
                recyclerViewUtil.loadAll();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The util is told the request finished even when it failed.
                recyclerViewUtil.loadComplete();

            }
        });
    }

    @Override
    public void adjustScroll(int position, int tabBarTop) {
        // Moves the whole root view down by tabBarTop; position is not used.
        ViewHelper.setTranslationY(view, tabBarTop);
    }

    public void setRecyclerViewScrollEnable(boolean enable){
        // listview exists only after the view is bound, so calls made earlier are ignored.
        if(listview!=null){
            listview.setNestedScrollingEnabled(enable);
        }

    }

    public ScrollChangeRecyclerView getRecyclerView(){
        return listview;
    }

}
