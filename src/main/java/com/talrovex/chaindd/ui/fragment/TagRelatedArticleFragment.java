/*
 * Shows a paged list of articles for one tag under a title bar whose back arrow closes the
 * fragment and whose text is the tag title. Pages are fetched from the article service ten at a
 * time through loadMore, and each result is appended to the data list that the adapter also holds.
 * Pull-to-refresh and the first display go through initData, which puts offset back to zero so the
 * next result replaces the list. Scrolling or touching the list calls autoLoad on the
 * RecyclerViewUtil, which was built with this fragment as its LoadFunction. A page shorter than
 * ten marks the list as fully loaded.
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

/**
 * 标签相关文章
 */
public class TagRelatedArticleFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerViewUtil recyclerViewUtil;
    TagRelatedArticleAdapter tagRelatedArticleAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place and never
     * replaced.
     */
    List<Article> data=new ArrayList<>();
    int limit=10;
    /**
     * Number of items already asked for; it grows by limit after each successful page, so after
     * two pages it is 20.
     */
    int offset=0;
    String tagTitle;

    /**
     * Public no-argument constructor, which the framework needs to recreate a fragment.
     */
    public TagRelatedArticleFragment(){
    }

    /**
     * The tag title labels the title bar and is also the key of the article request. It is kept in
     * the arguments, so a fragment that the system recreates has it too.
     */
    public TagRelatedArticleFragment(String tagTitle){
        Bundle bundle = new Bundle();
        bundle.putString("tagTitle", tagTitle);
        setArguments(bundle);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this,view);
        // Read before the title text is set and before initData runs, because the request in
        // loadMore sends this value as the tag.
        tagTitle = getArguments().getString("tagTitle");
        rightImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(tagTitle);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.setHasFixedSize(true);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        recyclerViewUtil=new RecyclerViewUtil(swipeRefreshLayout,listview,this);
        tagRelatedArticleAdapter= new TagRelatedArticleAdapter(getContext());
        tagRelatedArticleAdapter.setData(data);
        tagRelatedArticleAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(tagRelatedArticleAdapter);

        // Shows the spinner for the first load, since initData is started here in code rather than
        // by a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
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

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                recyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so the list still scrolls normally.
                return false;
            }
        });

        return view;
    }

    @Override
    public void loadMore() {
        Map map=new HashMap<>();
        // Extra request parameters: the fields to include, the page window, and a thumbnail size
        // that depends on the screen.
        map.put("fields","authors;number_of_reads;thumb_image");
        map.put("limit",limit+"");
        map.put("offset",offset+"");
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        Api.createRX(ArticleService.class).getTagRelatedArticles(tagTitle,map).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> articles) {
                // Offset zero means a first load or a refresh, so old items are dropped before the
                // new page is added.
                if (offset == 0) {
                    data.clear();
                }
                data.addAll(articles.getResultData());
                tagRelatedArticleAdapter.setData(data);

                if(offset==0){
                    tagRelatedArticleAdapter.notifyDataSetChanged();
                }else {
                    // Items are inserted starting at offset, which matches the list size when
                    // every earlier page was full. For example, at offset 10 a page of 10 fills
                    // positions 10 to 19.
                    tagRelatedArticleAdapter.notifyItemRangeInserted(offset, articles.getResultData().size());
                }

                // Offset advances by limit rather than by the number of items returned.
                offset += limit;
                // This compares with a literal 10, the limit that initData sets. A page of 7 items
                // marks the list as fully loaded.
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
                super.onError(e);
                // Offset is left unchanged here, so the next load asks for the same page again.
                recyclerViewUtil.loadComplete();
            }
        });
    }

    /**
     * Resets paging and the RecyclerViewUtil before loadMore, so the offset-zero branch clears the
     * list and redraws it completely.
     */
    public void initData() {
        offset = 0;
        limit = 10;
        recyclerViewUtil.reset();
        loadMore();
    }
}
