/*
 * Shows a paged list of articles for the guid given through setGuid. It fetches ten at a time from
 * MineService.getUserArticle, ordered by time_published. onChildCreateView binds the views, wires
 * a RecyclerViewUtil with this fragment as its LoadFunction and starts the first page; scrolling
 * or touching the list then asks that util to load more. Each response appends to mList, advances
 * offset by the number of rows returned and posts an AuthorEvnet. setRefresh restarts from offset
 * 0, which makes the next response replace the list instead of extending it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.event.AuthorEvnet;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.AuthorArticleAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ArticleFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    private AuthorArticleAdapter mAdapter;
    private List<Article> mList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;
    private String guid;
    /**
     * False until a request returns or fails, and set back to false by setRefresh; getisRefresh
     * exposes it.
     */
    private boolean isRefresh = false;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // loadMore starts straight after this setup, so guid must be set before the view is
        // created. Otherwise the first request goes out with a null guid.
        mRecyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);
        mAdapter = new AuthorArticleAdapter(mList, mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        loadMore();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch unconsumed, so the RecyclerView still handles scrolling
        // normally; the touch only gives autoLoad an extra chance to run.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    /**
     * limit is the page size sent to the server. offset counts the rows already received and is
     * where the next request starts.
     */
    private int limit = 10;
    private int offset = 0;

    /**
     * Putting offset back to 0 makes the next onNext clear mList before adding, and reset restores
     * the util's loading state after an earlier loadAll.
     */
    public void setRefresh() {
        isRefresh = false;
        offset = 0;
        mRecyclerViewUtil.reset();
        loadMore();//必须执行

    }

    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("fields", "number_of_reads;thumb_image;authors;e_tags");
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        map.put("orderby", "time_published");
        Api.createRX(MineService.class)
                .getUserArticle(guid, map)
                .subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> articleResultList) {
                        List<Article> list = articleResultList.getResultData();
                        // An offset of 0 means the first page or a refresh, so old rows are
                        // dropped only then; later pages are appended.
                        if (offset == 0) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        // Example: a first page of 10 rows makes offset 10. If the next call
                        // returns 4, offset becomes 14, and since 4 is below 10, loadAll marks the
                        // list complete.
                        offset += list.size();
                        mAdapter.notifyDataSetChanged();
                        mRecyclerViewUtil.loadComplete();
                        // The cut-off of 10 matches limit, and a short page is taken as the last
                        // one. If the final page holds exactly 10 rows, one more request is made,
                        // and it returns fewer.
                        if (list.size() < 10) {
                            mRecyclerViewUtil.loadAll();
                        }
                        // Success and error both set isRefresh and post AuthorEvnet, so anything
                        // waiting on the event is released either way.
                        isRefresh = true;
                        EventBus.getDefault().post(new AuthorEvnet());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        if (mList.size() == 0) {
                            noContentLinear.setVisibility(View.VISIBLE);
                            noContentImg.setVisibility(View.VISIBLE);
                        } else {
                            noContentLinear.setVisibility(View.GONE);
                        }

                        mRecyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRecyclerViewUtil.loadComplete();
                        isRefresh = true;
                        EventBus.getDefault().post(new AuthorEvnet());
                    }
                });

    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    //判断数据是否刷新完毕
    public boolean getisRefresh() {
        return isRefresh;
    }

}
