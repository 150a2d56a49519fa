/*
 * Shows a paged list of messages with pull-to-refresh, loading on scroll and an empty-state panel.
 * onChildCreateView binds the views and links a RecyclerViewUtil and a MessageAdapter over the
 * shared mList. It then attaches a MessagePresenter and requests the first page, after which
 * scrolling, touching and refreshing trigger more getMessage calls. Results arrive in onSuccess,
 * which fills mList and advances offset. offset must always equal mList's size, because it serves
 * both as the next request's start and as the adapter's insert position.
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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.MessageAdapter;
import com.talrovex.chaindd.bean.MessageBean;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.MessagePresenter;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView noConetntImg;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_add_content)
    TextView addConetnt;
    private MessageAdapter mAdapter;
    /**
     * Counts the messages already held in mList. It is sent as the start of the next page and set
     * back to 0 by a refresh.
     */
    private int offset = 0;
    /**
     * The adapter receives this same instance, so the list is only changed in place and never
     * replaced.
     */
    private List<MessageBean> mList = new ArrayList();
    private RecyclerViewUtil mRecyclerViewUtil;
    private MessagePresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, v);
        mTitle.setText(getResources().getString(R.string.mine_info));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // Shows the refresh indicator before the first page is requested below.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new MessageAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new MessagePresenter();
        // The presenter is attached before its first getMessage call.
        mPresenter.attachView(this, getActivity());
        mPresenter.getMessage(offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both scrolling and touching ask RecyclerViewUtil whether more should load. The
                // touch listener returns false so the list still gets the event for its own
                // scrolling.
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
                // A refresh starts again at offset 0, which makes onSuccess clear mList before
                // adding the new first page.
                offset = 0;
                mRecyclerViewUtil.reset();
                mPresenter.getMessage(offset);
            }
        });
        return v;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onSuccess(Object o) {
        // "none" is treated as having no more messages. At offset 0 the list is emptied and the
        // empty panel is shown. Otherwise the items already loaded stay visible, and loadAll stops
        // further paging.
        if (o.equals("none")) {
            if (offset == 0) {
                mList.clear();
            }
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                noContentLinear.setVisibility(View.VISIBLE);
                noConetntImg.setVisibility(View.INVISIBLE);
                noContentText.setText("暂时没有通知");
                noContentText.setVisibility(View.VISIBLE);
                addConetnt.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            List<MessageBean> list = (List<MessageBean>) o;
            // At offset 0 the old contents are replaced and the whole adapter is redrawn.
            // Otherwise the new items go at the old end. For example, with offset 10 and a page of
            // 7, rows 10–16 are inserted and offset becomes 17.
            if (offset == 0) {
                mList.clear();
            }
            mList.addAll(list);
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(offset, list.size());
            }
            offset = offset + list.size();
            mRecyclerViewUtil.loadComplete();
            // A page shorter than 10 counts as the last one. After a full page loading stays open,
            // and the next answer may then be "none".
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
        }

    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        // Requests the next page starting at the current offset. This fragment is handed to
        // RecyclerViewUtil as its LoadFunction.
        mPresenter.getMessage(offset);
    }
}
