/*
 * Shows a paged list of messages with pull-to-refresh and scroll-driven loading. onChildCreateView
 * binds the views, connects the adapter and RecyclerViewUtil to the shared mList, attaches the
 * presenter and requests the first page at offset 0. Each page comes back through onSuccess,
 * either as a list of MessageBean or as the string "none". The offset field is both the start of
 * the next request and the insert position for new rows. A refresh resets offset to 0, so the next
 * onSuccess clears mList before filling it.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.MessageBean;
import com.talrovex.chaindd.presenter.mine.MessagePresenter;
import com.talrovex.chaindd.ui.adapter.MessageAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.right_image) ImageView mRight;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cl_has_no_content) ConstraintLayout clNoContent;

    private RecyclerViewUtil mRecyclerViewUtil;
    private MessageAdapter mAdapter;
    private MessagePresenter mPresenter;

    /**
     * Count of messages already held in mList; after two pages of 10 it is 20, so the next
     * getMessage(20) fetches from there.
     */
    private int offset = 0;
    /**
     * Handed to the adapter once, and later changes are announced with notify calls rather than by
     * passing a new list.
     */
    private List<MessageBean> mList = new ArrayList<>();

    @Override
    public void initView() {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_message, container, false);
        ButterKnife.bind(this, rootView);

        mTitle.setText(getResources().getString(R.string.mine_info));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is turned on before the first request so the initial load shows as a
        // refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new MessageAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new MessagePresenter();
        // attachView comes before the first getMessage call and passes this fragment as the
        // OperatorView that receives onSuccess.
        mPresenter.attachView(this,getActivity());
        mPresenter.getMessage(offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });

        // Returning false leaves the touch unconsumed, so the list still scrolls after autoLoad
        // runs.
        mRecyclerView.setOnTouchListener((v, event) -> {
            mRecyclerViewUtil.autoLoad();
            return false;
        });

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Resetting offset makes the next onSuccess take its offset == 0 branches and drop the
            // old rows.
            offset = 0;
            mRecyclerViewUtil.reset();
            mPresenter.getMessage(offset);
        });



        return rootView;
    }

    @Override
    public void onSuccess(Object o) {

        // "none" means the request returned nothing. On a first page or a refresh the list is
        // cleared, and an empty list swaps the RecyclerView for the no-content layout.
        if("none".equals(o)) {
            //无数据处理
            if (offset == 0) {
                mList.clear();
            }
            if(mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                clNoContent.setVisibility(View.VISIBLE);
            } else{
                mRecyclerView.setVisibility(View.VISIBLE);
                clNoContent.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        List<MessageBean> list = (List<MessageBean>) o;
        if (offset == 0) {
            mList.clear();
        }
        mList.addAll(list);
        // A first page replaces every row, so a full redraw is needed; later pages only append at
        // the old end.
        if (offset == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            // With offset 10 and 7 new items, positions 10 to 16 are inserted and offset becomes
            // 17.
            mAdapter.notifyItemRangeInserted(offset, list.size());
        }
        // Updated only after the notify call, because the old offset is the insert start.
        offset = offset + list.size();
        mRecyclerViewUtil.loadComplete();
        // Fewer than 10 items is treated as the last page: 10 items allow another load, while 4
        // end paging.
        if(list.size() < 10) {
            mRecyclerViewUtil.loadAll();
        }
    }

    /**
     * Casts the host to MainActivity and dismisses its last fragment.
     */
    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        mPresenter.getMessage(offset);
    }
}
