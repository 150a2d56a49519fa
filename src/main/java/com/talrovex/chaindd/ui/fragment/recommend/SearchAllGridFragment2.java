/*
 * Shows one category of search results (products, tags or authors, chosen by type) as a paged,
 * pull-to-refresh list under a title bar with a back button. setType and setKeyword must be called
 * before the view is created, because the title and the first getSearchAll request read them
 * there. Each request sends the encoded keyword, the type and the offset. onSuccess appends pages
 * to mList and advances offset. RecyclerViewUtil triggers loadMore, and the refresh listener
 * restarts from zero.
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
import com.talrovex.chaindd.ui.adapter.SearchAllGridAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAllGridFragment2 extends BaseFragment implements OperatorView, LoadFunction {
	
	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.title)
	TextView mTitle;
	SearchAllGridAdapter mAdapter;
	private SearchPresenter2 mPresenter;
	private RecyclerViewUtil mRecyclerViewUtil;
	private String type;
	private String keyword;
	/**
	 * The adapter is handed this list before the first response arrives, and again after each
	 * page.
	 */
	private List<Object> mList = new ArrayList<>();
	/**
	 * Items received so far, sent as the next request's start position.
	 */
	private int offset = 0;
	
	
	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
		ButterKnife.bind(this, view);

		// Any type other than "product_show" or "tag", including null, gets the author title.
		if ("product_show".equals(type)) {
			mTitle.setText(getResources().getString(R.string.product));
		} else if ("tag".equals(type)) {
			mTitle.setText(getResources().getString(R.string.tag));
		} else {
			mTitle.setText(getResources().getString(R.string.author));
		}

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

		mSwipeRefreshLayout.setRefreshing(true);
		
		mAdapter = new SearchAllGridAdapter();
		mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
		mAdapter.setList(mList);
		mRecyclerView.setAdapter(mAdapter);

		mPresenter = new SearchPresenter2();
		mPresenter.attachView(this, getActivity());

		// The keyword passes through Utils.encodeCH on every request: the first page, refreshes
		// and load-more alike.
		mPresenter.getSearchAll(Utils.encodeCH(keyword), type, offset);

		// Returns false so the touch still reaches RecyclerView's own scrolling.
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
				// Offset and list are reset before the new request, so results restart from the
				// first page.
				offset = 0;
				mList.clear();
				mRecyclerViewUtil.reset();
				mPresenter.getSearchAll(Utils.encodeCH(keyword), type, offset);
			}
		});
		
		return view;
	}

	@Override
	public void initView() {
		
	}
	
	@Override
	public void onSuccess(Object data) {
		// The presenter reports no results as the string "{}". Here the list only stops loading,
		// and no empty view is shown.
		if ("{}".equals(data)) {
			mRecyclerViewUtil.loadComplete();
			mRecyclerViewUtil.loadAll();
		}else{
			List<Object> mFeedList = (List<Object>) data;
			offset += mFeedList.size();
			mList.addAll(mFeedList);
            mAdapter.setList(mList);

			mRecyclerViewUtil.loadComplete();
			// Fewer than 10 items ends paging. For example, pages of 10 and 3 leave offset at 13
			// and loading switched off.
			if (mFeedList.size() < 10) {
				mRecyclerViewUtil.loadAll();
			}
		}
		
	}
	
	public void setType(String type){
		this.type = type;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Assumes the host activity is MainActivity; any other host makes the cast throw. Closing goes
	 * through that activity's last fragment.
	 */
	@OnClick(R.id.back)
	public void onClick() {
		((MainActivity) getActivity()).getLastFragment().dismiss();
	}

	@Override
	public void loadMore() {
		// Continues from the offset built up in onSuccess, with the same keyword and type as the
		// first request.
		mPresenter.getSearchAll(Utils.encodeCH(keyword), type, offset);
	}
}
