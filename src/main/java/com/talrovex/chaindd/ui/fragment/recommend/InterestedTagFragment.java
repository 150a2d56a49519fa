/*
 * Shows a paged, pull-to-refresh list of tags from InterestedPresenter.getTagList, falling back to
 * an empty-state panel when the first answer is empty. RecyclerViewUtil watches scroll and touch
 * events and calls loadMore, which requests from the current offset. onSuccess appends each page
 * to mList, hands the whole list to the adapter through setData and advances offset. A
 * pull-to-refresh zeroes offset and mList and starts over from the first page.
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
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.presenter.recommend.InterestedPresenter;
import com.talrovex.chaindd.ui.adapter.SubscriptionAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class InterestedTagFragment extends BaseFragment implements OperatorView, LoadFunction {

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
	private SubscriptionAdapter mAdapter;
	private InterestedPresenter mPresenter;
	private RecyclerViewUtil mRecyclerViewUtil;
	/**
	 * All tags received since the last refresh. It is empty only before the first page, which is
	 * how onSuccess tells an empty screen apart from the end of paging.
	 */
	private List<Tag> mList = new ArrayList<>();
	/**
	 * Count of tags received, used as the next request's start. After pages of 10, 10 and 2 it
	 * reaches 22.
	 */
	private int offset = 0;

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
		ButterKnife.bind(this, view);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

		mPresenter = new InterestedPresenter();
		mPresenter.attachView(this, getActivity());

		mAdapter = new SubscriptionAdapter();
		mAdapter.setSourceZhuge("感兴趣列表页");
		mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

		mRecyclerView.setAdapter(mAdapter);

		// The spinner is shown up front. Each onSuccess path calls loadComplete.
		mSwipeRefreshLayout.setRefreshing(true);

		mPresenter.getTagList(offset);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mRecyclerViewUtil.autoLoad();
			}
		});

		// Not consuming the event keeps normal scrolling. The hook only gives RecyclerViewUtil a
		// chance to start loading.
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
				// Both pieces of state are cleared before the request, so the response is treated
				// as a fresh first page.
				offset = 0;
				mList.clear();
				mRecyclerViewUtil.reset();
				mPresenter.getTagList(offset);
			}
		});

		return view;
	}

	@Override
	public void loadMore() {
		mPresenter.getTagList(offset);
	}

	@Override
	public void initView() {

	}

	@Override
	public void onSuccess(Object data) {
		// "none" means the server returned no tags for this offset. With an empty mList the list
		// is hidden and the empty panel shows its text. The image is only made INVISIBLE, so the
		// layout does not shift, and the add-content link is removed entirely.
		if ("none".equals(data)) {
			if (mList.size() == 0) {
				mNoContentLinear.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.INVISIBLE);
				mNoContentText.setText("暂无话题");
				mAddContentText.setVisibility(View.GONE);
			} else {
				mRecyclerView.setVisibility(View.VISIBLE);
				mNoContentLinear.setVisibility(View.GONE);
			}
			mRecyclerViewUtil.loadComplete();
			// Stops further load-more attempts for this pass.
			mRecyclerViewUtil.loadAll();
		} else {
			mNoContentLinear.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			List<Tag> tagList = (List<Tag>) data;
			offset += tagList.size();
			mList.addAll(tagList);
            mAdapter.setData(mList);

			mRecyclerViewUtil.loadComplete();
			// A page of fewer than 10 tags ends paging. Exactly 10 keeps it open until a later
			// "none" arrives.
			if (tagList.size() < 10) {
				mRecyclerViewUtil.loadAll();
			}
		}
	}
}
