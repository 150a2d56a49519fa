/*
 * Shows a paged list of articles for the author whose guid was set with setGuid, in a
 * pull-to-refresh RecyclerView. onChildCreateView binds the views, sets up the title bar and
 * creates a RecyclerViewUtil with this fragment as its LoadFunction, then requests the first page.
 * Each request asks for limit items starting at offset. A response advances offset by the number
 * of items received, and a pull-to-refresh sets offset back to zero so the next response replaces
 * the list. A page shorter than limit marks the list as fully loaded. When nothing was loaded at
 * all, onLoadAll shows a no-content panel in place of the list.
 */
package com.talrovex.chaindd.ui.fragment.mine;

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
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.AuthorArticleAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorArticleFragment extends BaseFragment implements LoadFunction {
    /**
     * The adapter gets this list, and every change to it is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<Article> mList = new ArrayList<>();
    /**
     * guid must be set before the view is created, because the first request goes out from
     * onChildCreateView.
     */
    private String guid;
    private AuthorArticleAdapter mAdapter;
    private int limit = 10;
    /**
     * offset counts the articles already received. After two full pages of 10 it is 20, so the
     * next request asks for offset=20.
     */
    private int offset = 0;
    private RecyclerViewUtil mRecyclerViewUtil;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_add_content)
    TextView addContent;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);
        initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // The spinner is turned on before the first request starts, because that request is sent
        // from this method rather than from a user pull.
        mSwipeRefreshLayout.setRefreshing(true);
        // The fragment passes itself as the LoadFunction, so the util can call back into loadMore.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new AuthorArticleAdapter(mList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();
        // Every scroll and every touch asks the util to autoLoad. The touch listener returns false
        // so the RecyclerView still receives the event and scrolls normally.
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
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting offset to 0 makes the next onNext clear mList before adding, so a
                // refresh replaces the list instead of appending duplicates.
                offset = 0;
                mRecyclerViewUtil.reset();
                loadMore();
            }
        });
        return view;
    }

    public void initView() {
        mTitle.setText(getResources().getString(R.string.mine_article));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
    }

    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "number_of_reads;thumb_image;authors;e_tags");
        params.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        params.put("orderby", "time_published");
        Api.createRX(MineService.class)
                .getUserArticle(guid, params)
                .subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> articleResultList) {
                        List<Article> articles = articleResultList.getResultData();
                        // offset is read when the response arrives, and 0 means a first load or a
                        // refresh.
                        if (offset == 0) {
                            mList.clear();
                        }
                        mList.addAll(articles);
                        // If 7 articles arrive at offset 10, offset becomes 17, and since 7 <
                        // limit the util is told everything is loaded.
                        offset += articles.size();
                        mAdapter.notifyDataSetChanged();
                        mRecyclerViewUtil.loadComplete();
                        if (articles.size() < limit) {
                            mRecyclerViewUtil.loadAll();
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        if (mList.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            noContentLinear.setVisibility(View.VISIBLE);
                            noContentImg.setVisibility(View.INVISIBLE);
                            noContentText.setText("此作者暂无文章发表");
                            addContent.setVisibility(View.INVISIBLE);
                        } else {
                            noContentLinear.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mRecyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecyclerViewUtil.loadComplete();
                    }
                });
    }

    @OnClick({R.id.back})
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
