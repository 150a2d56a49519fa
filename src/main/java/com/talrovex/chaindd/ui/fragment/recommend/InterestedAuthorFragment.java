/*
 * Shows a paged, pull-to-refresh list of users fetched through InterestedPresenter, with an
 * empty-state panel when nothing comes back. onChildCreateView wires the views, sends the first
 * request at offset 0, and hooks the scroll, touch and refresh events. RecyclerViewUtil calls
 * loadMore when it decides another page is needed. The presenter answers through onSuccess, which
 * either appends a page to mList and advances offset, or handles the "none" sentinel. The refresh,
 * load-more and success paths all share offset and mList.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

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

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.presenter.recommend.InterestedPresenter;
import com.talrovex.chaindd.ui.adapter.FocusAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者列表
 */
public class InterestedAuthorFragment extends BaseFragment implements OperatorView, LoadFunction {

	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.id_no_content_linear)
	LinearLayout mNoContentLinear;
	@BindView(R.id.id_no_content_img)
	ImageView mNoContentImg;
	@BindView(R.id.id_no_content_text)
	TextView mNoContentText;
	@BindView(R.id.id_add_content)
	TextView mAddContentText;
	private FocusAdapter mAdapter;
	private InterestedPresenter mPresenter;
	private RecyclerViewUtil mRecyclerViewUtil;
	/**
	 * Accumulates every page received since the last refresh. Its size decides whether "none"
	 * means an empty screen or only the end of the list.
	 */
	private List<User> mList = new ArrayList<>();
	/**
	 * Number of users received so far, sent as the start position of the next request. For
	 * example, pages of 10 and then 4 make it 10 and then 14.
	 */
	private int offset = 0;

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
		ButterKnife.bind(this, view);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

		mAdapter = new FocusAdapter();
		mAdapter.setSourceZhuge("感兴趣列表页");
		mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

		mRecyclerView.setAdapter(mAdapter);

		mPresenter = new InterestedPresenter();
		mPresenter.attachView(this, getActivity());

		// Turns the spinner on before the first request. Both branches of onSuccess call
		// loadComplete.
		mSwipeRefreshLayout.setRefreshing(true);

		mPresenter.getAuthorList(offset);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mRecyclerViewUtil.autoLoad();
			}
		});

		// Returning false leaves the touch unconsumed, so RecyclerView still handles the scroll
		// itself.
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
				// Offset and list are zeroed before the request, so the first page after a refresh
				// replaces the old items instead of being appended to them.
				offset = 0;
				mList.clear();
				mRecyclerViewUtil.reset();
				mPresenter.getAuthorList(offset);
			}
		});

		return view;
	}

	@Override
	public void loadMore() {
		mPresenter.getAuthorList(offset);
	}

	@Override
	public void initView() {

	}

	@Override
	public void onSuccess(Object data) {
		// The presenter signals no results with the string "none" instead of a list. When nothing
		// is loaded yet, the empty panel replaces the list. The image is set INVISIBLE so it keeps
		// its space, and the add-content link is removed.
		if ("none".equals(data)) {
			if (mList.size() == 0) {
				mRecyclerView.setVisibility(View.GONE);
				mNoContentLinear.setVisibility(View.VISIBLE);
				mNoContentImg.setVisibility(View.INVISIBLE);
				mNoContentText.setText("暂无作者");
				mAddContentText.setVisibility(View.GONE);
			} else {
				mRecyclerView.setVisibility(View.VISIBLE);
				mNoContentLinear.setVisibility(View.GONE);
			}
			mRecyclerViewUtil.loadComplete();
			// No more pages will follow, so loading is marked finished here as well.
			mRecyclerViewUtil.loadAll();
			mAdapter.notifyDataSetChanged();
		} else {
			mNoContentLinear.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			List<User> authorInfoList = (List<User>) data;
			offset += authorInfoList.size();
			mList.addAll(authorInfoList);
            mAdapter.setList(mList);

			mRecyclerViewUtil.loadComplete();
			// A page shorter than 10 is taken as the last one. A full page of exactly 10 leaves
			// loading on, and the next request may then come back as "none".
			if (authorInfoList.size() < 10) {
				mRecyclerViewUtil.loadAll();
			}
		}
	}
}
