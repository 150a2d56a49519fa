/*
 * Shows a paged list of audio items in a pull-to-refresh layout. onActivityCreated connects the
 * adapter and both gestures to getData, then starts an automatic refresh. getData fetches one page
 * on an IO thread, merges it into the shared mList on the main thread, and calls
 * handleRefreshLayout to close the indicator it opened.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.dto.audio.HomeTabAudio;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.service.AudioService;
import com.talrovex.chaindd.ui.adapter.AudioListAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioListFragment extends BaseFragment implements TabHolderScrollingContent {
	@BindView(R.id.audio_list_refresh)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.audio_list_recycler)
	RecyclerView mRecyclerView;
	Unbinder mUnbinder;

	private static final int mLimit = 8;
	/**
	 * Counts loaded pages, not items; a refresh resets it and each success adds one.
	 */
	private int mOffset = 0;
	private List<HomeTabAudio.ListBean> mList = new ArrayList<>();
	private AudioListAdapter mAdapter;

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the bound views; each new view creates a fresh binding, so this must run
		// once per view.
		mUnbinder.unbind();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new AudioListAdapter(getContext(), mList);
		mRecyclerView.setAdapter(mAdapter);
		mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			getData(false);
		});
		mRefreshLayout.setOnRefreshListener(refreshLayout -> {
			getData(true);
		});
		mRefreshLayout.autoRefresh();
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {

	}

	private void getData(boolean isRefresh) {
		// Example: after a refresh mOffset is 1, so the next load-more requests offset 8 with
		// limit 8.
		int page = isRefresh ? 0 : mOffset;
		int offset = page * mLimit;
		Api.createApi(AudioService.class).getHomeAudioList(offset, mLimit)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					// On failure hasMore stays true so load-more remains usable, and the list is
					// left untouched.
					if (result.isError()) {
						handleRefreshLayout(isRefresh, true);
						return;
					}
					if (isRefresh) {
						mList.clear();
						mOffset = 0;
					}
					mOffset++;
					List<HomeTabAudio.ListBean> items = result.getResultData().getList();
					mList.addAll(items);
					int total = result.getTotal();
					// With a total of 20, lists of 8 and 16 keep loading; at 20 the no-more-data
					// state is shown.
					handleRefreshLayout(isRefresh, mList.size() < total);
					mAdapter.notifyDataSetChanged();
				}, e -> handleRefreshLayout(isRefresh, true));
	}

	/**
	 * A refresh disables load-more only when everything already fits; a load-more either ends
	 * normally or shows the no-more-data footer.
	 */
	private void handleRefreshLayout(boolean isRefresh, boolean hasMore) {
		if (isRefresh) {
			mRefreshLayout.finishRefresh();
			if (!hasMore) {
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		} else {
			if (hasMore) {
				mRefreshLayout.finishLoadMore();
			} else {
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
	}
}
