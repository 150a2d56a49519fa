/*
 * Shows a paged list of Word items with pull-to-refresh and an empty-state panel. WordPresenter
 * fetches pages of 10 at the current offset and answers through onSuccess with either the string
 * "none" or a list. onSuccess appends the list, advances offset, toggles the empty panel and tells
 * RecyclerViewUtil when a load is done and when everything is loaded. Refresh clears the list and
 * offset before refetching. Scrolling and touches call autoLoad, which can call loadMore for the
 * next page.
 */
package com.talrovex.chaindd.fragment.word;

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
import com.talrovex.chaindd.adapter.WordListAdapter;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.word.WordPresenter;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WordListFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.right_image) ImageView mRight;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear) LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img) ImageView noContentImg;
    @BindView(R.id.id_no_content_text) TextView noContentText;
    @BindView(R.id.id_add_content) TextView addContent;

    private List<Word> mList = new ArrayList<>();
    private WordListAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private WordPresenter mPresenter;
    /**
     * Count of words received so far, passed as the paging offset to getWordList.
     */
    private int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        // Fills the @BindView fields through the generated binder; the following lines use those
        // fields, so it must come first.
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.look_all));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is shown before the first request and stays until RecyclerViewUtil's
        // loadComplete handles the response.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new WordListAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new WordPresenter();
        // The view is attached before the first request so the presenter can deliver its result to
        // onSuccess.
        mPresenter.attachView(this, getActivity());
        mPresenter.getWordList(10, offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               mRecyclerViewUtil.autoLoad();
            }
        });

        // Returns false so the touch still scrolls the list. Unlike the video list, touches are
        // not blocked while a refresh runs.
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
                // The list is emptied before the request, so it stays empty until the new first
                // page arrives.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getWordList(10, offset);
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // "none" marks a response with no further words; any other value is treated as a list of
        // Word.
        if (obj.equals("none")) {
            // With nothing loaded, the list is hidden and the empty panel shown, with its image
            // and add link made invisible; with earlier pages present, the list stays as it is.
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                noContentLinear.setVisibility(View.VISIBLE);
                noContentImg.setVisibility(View.INVISIBLE);
                noContentText.setText("暂无快讯天下");
                addContent.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                noContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            // After a "none" response, the list is marked fully loaded.
            mRecyclerViewUtil.loadAll();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noContentLinear.setVisibility(View.GONE);
            List<Word> list = (List) obj;
            // Offset advances by the page size: 0 with a page of 10 gives 10, and a following page
            // of 4 gives 14 and also triggers loadAll below, since 4 < 10.
            offset += list.size();
            mList.addAll(list);
            // The same mList is passed on each page.
            mAdapter.setList(mList);
            mRecyclerViewUtil.loadComplete();
            // A short page means the server ran out.
            if (list.size() < 10) mRecyclerViewUtil.loadAll();
        }
    }

    @Override
    public void loadMore() {
        // The page size of 10 must match the other getWordList calls and the check in onSuccess.
        mPresenter.getWordList(10, offset);
    }

    /**
     * The fragment closes by dismissing whatever MainActivity reports as its last fragment.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
