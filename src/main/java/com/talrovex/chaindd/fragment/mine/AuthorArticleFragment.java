/*
 * Shows a paged list of articles for the author whose guid was given through setGuid, with
 * pull-to-refresh and load-on-scroll. onChildCreateView binds the views and builds one
 * RecyclerViewUtil shared by the swipe layout, the list and the adapter, then fires the first
 * loadMore. loadMore requests a page at the current offset. Its onNext clears the list when offset
 * is 0 and appends otherwise, then advances offset by the page size. A refresh resets offset to 0
 * before reloading. When everything is loaded, the fragment shows either the list or an
 * empty-state message.
 */
package com.talrovex.chaindd.fragment.mine;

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
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.AuthorArticleAdapter;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorArticleFragment extends BaseFragment implements LoadFunction {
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
    private RecyclerViewUtil mRecyclerViewUtil;
    private List<Article> mList = new ArrayList<>();
    private AuthorArticleAdapter mAdapter;

    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_add_content)
    TextView addContent;

    /**
     * Passed to getUserArticle on each load. The first load runs in onChildCreateView, so setGuid
     * must be called before the view is created.
     */
    private String guid;

    /**
     * limit is the page size sent with each request. offset is the number of articles already held
     * and the start index of the next page.
     */
    private int limit = 10;
    private int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content,container,false);
        ButterKnife.bind(this,rootView);
        // Called only after binding, because initView writes to the bound title bar views.
        initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mAdapter = new AuthorArticleAdapter();
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        // Loads the first page with offset 0, so its onNext clears mList before filling it.
        loadMore();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // autoLoad also runs on every touch, not only on scroll. Returning false leaves the touch
        // for the RecyclerView to handle normally.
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
                // offset is reset before loadMore, so the response replaces the old list instead
                // of appending to it.
                offset = 0;
                mRecyclerViewUtil.reset();
                loadMore();
            }
        });
        return rootView;
    }

    public void initView(){
        mTitle.setText( getResources().getString( R.string.mine_article ));
        mTitle.setVisibility( View.VISIBLE );
        mBack.setVisibility( View.VISIBLE );
        mRight.setVisibility( View.GONE );
    }

    @Override
    public void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "number_of_reads;thumb_image;authors;v_tags");
        params.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        params.put("orderby", "time_published");
        Api.createRX(MineService.class).getUserArticle(guid, params).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> listResult) {
                List<Article> resultList = listResult.getResultData();
                // Example: the first page returns 10 items, so mList is cleared, 10 are added and
                // offset becomes 10. The next page returns 4, which are appended and offset
                // becomes 14. Since 4 < 10, loadAll marks the list finished.
                if (offset == 0) {
                    mList.clear();
                }
                mList.addAll(resultList);
                offset = offset + resultList.size();
                mAdapter.notifyDataSetChanged();
                mRecyclerViewUtil.loadComplete();
                // A page shorter than 10 is taken as the last one. A page of exactly 10 leaves
                // loading open, and a following empty page ends it.
                if (resultList.size() < 10) {
                    mRecyclerViewUtil.loadAll();
                }
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // With no articles the list is hidden and the empty layout shows only the message.
                // The image and add button are INVISIBLE, so they keep their space but are not
                // drawn.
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
            public void onError(Throwable throwable) {
                // offset is left unchanged on error, so the next load asks for the same page
                // again.
                super.onError(throwable);
                mRecyclerViewUtil.loadComplete();
            }
        });
    }

    /**
     * The host activity must be a MainActivity, or the cast throws. The click closes whatever
     * fragment it reports as last.
     */
    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Takes effect only for loads that start after this call, including the first one in
     * onChildCreateView.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }
}
