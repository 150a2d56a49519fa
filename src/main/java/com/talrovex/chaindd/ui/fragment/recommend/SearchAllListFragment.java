/*
 * Shows a paged, pull-to-refresh list of search results of one type for a keyword. The caller must
 * set the keyword and type through the setters before the view is created. onChildCreateView then
 * titles the screen by type, wires the RecyclerView, its helper and the adapter, and asks the
 * presenter for the first page at offset 0. Replies reach onSuccess, which appends them to mList,
 * moves offset on and tells the helper whether more can be loaded. Touches and scrolls ask the
 * helper to auto-load, which leads to loadMore, and a pull clears everything and starts again from
 * offset 0.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.presenter.recommend.SearchPresenter2;
import com.talrovex.chaindd.ui.adapter.SearchAuctionAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果列表
 */
public class SearchAllListFragment extends BaseFragment implements OperatorView,LoadFunction {
    @BindView(R.id.recyclerview)
     RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
     SwipeRefreshLayout mSwipeRefreshLayout;
    private SearchAuctionAdapter mAdapter;
    private SearchPresenter2 mPresenter;
    @BindView(R.id.title)
    TextView mTitle;
    private String keyword;
    private String type;
    /**
     * Count of rows received since the last refresh, sent as the start position of the next
     * request; pages of 10 and then 10 leave it at 20.
     */
    private int offset = 0;
    /**
     * Collects every page since the last refresh, and this whole list is handed to the adapter
     * after each reply.
     */
    private List<Object> mList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;

    @Override
    public void initView() {
    }

    /**
     * Casts the host to MainActivity and dismisses whatever fragment its getLastFragment returns.
     */
    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, inflate);

        // The type is read here, so setType must run before the view is built; any other value
        // keeps the title the layout gives.
        if("special_report".equals(type)){
            mTitle.setText(getActivity().getResources().getString(R.string.special_tag));
        }else if("auction".equals(type)){
            mTitle.setText(getActivity().getResources().getString(R.string.auction));
        }else if("video_article".equals(type)){
            mTitle.setText(getActivity().getResources().getString(R.string.video_article));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner shows until the first reply reaches onSuccess.
        mSwipeRefreshLayout.setRefreshing(true);

        mAdapter = new SearchAuctionAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter2();
        mPresenter.attachView(this,getActivity());
        // The keyword goes through Utils.encodeCH before every request, here, on refresh and in
        // loadMore.
        mPresenter.getSearchAll(Utils.encodeCH(keyword),type,offset);

        // Returning false lets the RecyclerView still handle the touch and scroll, while the
        // helper gets a chance to load the next page.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset and list are cleared before the new request, so the reply builds a fresh
                // list rather than adding to the old rows.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getSearchAll(Utils.encodeCH(keyword),type,offset);
            }
        });

        return inflate;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof List) {
            List list = (List) object;
            mList.addAll(list);
            offset = offset + list.size();
            mAdapter.setList(mList);
            mRecyclerViewUtil.loadComplete();
            // A page shorter than 10, for example 7 rows, is taken as the last one: offset grows
            // by 7 and the helper stops asking for more.
            if (list.size()<10){
                mRecyclerViewUtil.loadAll();
            }

        } else if ("none".equals(object)) {
            // The string "none" ends paging without touching the list or offset; replies of any
            // other kind are ignored.
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void loadMore() {
        // Continues from offset, so the next page starts right after the rows already shown.
        mPresenter.getSearchAll(Utils.encodeCH(keyword),type,offset);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
