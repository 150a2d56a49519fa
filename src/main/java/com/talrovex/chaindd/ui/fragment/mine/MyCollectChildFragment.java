/*
 * Shows one category of collected items, chosen by the status argument, as a vertical list with
 * pull-to-refresh and load-on-scroll. The view setup wires a presenter, adapter and
 * RecyclerViewUtil, then requests the first page. Requests go through getData to the presenter,
 * which replies via onSuccess with either a list page or the marker "none". Paging is offset
 * based: offset counts items already received, and a refresh resets both offset and the
 * accumulated list before asking again.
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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.presenter.mine.MyCollectPresenter;
import com.talrovex.chaindd.ui.adapter.MyCollectChildAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectChildFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerViewUtil mRecyclerViewUtil;

    private MyCollectPresenter mPresenter;

    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;

    @BindView(R.id.id_no_content_img)
    ImageView noConetntImg;

    @BindView(R.id.id_no_content_text)
    TextView noContentText;

    @BindView(R.id.id_add_content)
    TextView addConetnt;

    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Category key read from the arguments; it is given to the adapter and sent with every page
     * request.
     */
    private String status;

    /**
     * Number of items received so far, used as the start position of the next request.
     */
    private int offset = 0;

    public ArrayList<Integer> array = new ArrayList<>();

    private MyCollectChildAdapter mAdapter;

    /**
     * Set by getData and read by onSuccess to decide whether the reply replaces the list or
     * extends it; reset once a refresh reply arrives.
     */
    private boolean isRefresh = false;

    private List<Object> mList = new ArrayList<>();

    /**
     * The only shown way to supply the status argument; onCreate reads it and would throw on a
     * null Bundle if this factory was bypassed.
     */
    public static MyCollectChildFragment newInstance(String status) {
        MyCollectChildFragment fragment = new MyCollectChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        mTitle.setText(getContext().getResources().getString(R.string.mine_collect));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        // The refresh spinner is shown before the first request so the initial load looks like a
        // refresh.
        mSwipeRefreshLayout.setRefreshing(true);

        mPresenter = new MyCollectPresenter();

        // The presenter must be attached before getData below, since the reply is delivered back
        // to this view.
        mPresenter.attachView(this, getActivity());

        mAdapter = new MyCollectChildAdapter();

        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

        mAdapter.setStatus(status);

        mAdapter.setPresenter(mPresenter);

        mRecyclerView.setAdapter(mAdapter);

        getData(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });

        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls; the
        // touch only prompts a load-more check.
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
                // The helper is reset before the refresh request, so a list previously marked
                // fully loaded can page again.
                mRecyclerViewUtil.reset();
                getData(true);
            }
        });

        return view;
    }

    @Override
    public void initView() {
    }

    /**
     * Assumes the host activity is MainActivity; closes whatever fragment it reports as the last
     * one.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // none表示请求到了最后一页
        if ("none".equals(object)) {
            // An end-of-data reply with nothing collected shows the empty placeholder and hides
            // its add button; otherwise the list stays visible.
            if (mList.size() != 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                noContentLinear.setVisibility(View.VISIBLE);
                addConetnt.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        } else {
            // On a refresh the list is cleared again here, so the reply replaces old rows instead
            // of being appended to them.
            if (isRefresh) {
                mList.clear();
                mSwipeRefreshLayout.setRefreshing(true);
            }

            List list = (List) object;
            mList.addAll(list);
            // For example, a first page of 10 moves offset from 0 to 10; a following page of 4
            // moves it to 14.
            offset += list.size();
            mAdapter.setList(mList);
            // 通知刷新完成
            mRecyclerViewUtil.loadComplete();
            // Ten is treated as the page size: a page of 4 marks everything loaded, while a full
            // page of 10 leaves load-more active.
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
            }

        }


    }

    @Override
    public void loadMore() {
        getData(false);
    }

    /**
     * A refresh starts from an empty list at offset 0; a load-more keeps both and asks for the
     * next page from the current offset.
     */
    public void getData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            mList.clear();
            offset = 0;
        }
        mPresenter.getCollect(status, offset);
    }


}
