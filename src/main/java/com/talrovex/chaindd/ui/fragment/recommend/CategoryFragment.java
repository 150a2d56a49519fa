/*
 * Lists articles for one category, with pull-to-refresh, load-more and a skeleton placeholder
 * until data arrives. onCreate reads the category guid from the arguments; onChildCreateView
 * builds the list, fills the shared query map, and either starts a refresh when online or,
 * offline, reads a cached list on a worker thread and hands it to the main thread through a
 * Handler. Both gestures call getCategoryRelateArticlce, which sends the map with the current
 * offset and merges the response into mList, which the adapter also reads.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Category;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CategoryService;
import com.talrovex.chaindd.ui.adapter.CategoryAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CategoryFragment extends BaseFragment implements TabHolderScrollingContent {
	private RecyclerViewSkeletonScreen mSkeletonScreen;
	/**
	 * Argument key under which the caller must put the category guid; onCreate reads it
	 * unconditionally.
	 */
	public static String category_guid="category_guid";
	@BindView(R.id.category_recycler)
	RecyclerView listview;
	@BindView(R.id.category_refresh)
	SmartRefreshLayout mRefreshLayout;
	Unbinder unbinder;
	private CategoryAdapter mAdapter;
	private List<Article> mList=new ArrayList<>();
	/**
	 * Item offset for the next request: 0 means the next response replaces the list, otherwise it
	 * is appended.
	 */
	private int offset=0;
	private int limit=10;
	private int mResultTotal =0;
	private View view;
	private Category category;
	private String categoryGuid;
	/**
	 * Query parameters reused across requests; only offset changes per call.
	 */
	private Map<String,String> map=new HashMap<>();
	private LinearLayoutManager mLayoutManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments.
		categoryGuid=getArguments().getString(category_guid);
	}

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_category, null);
		unbinder = ButterKnife.bind(this, view);
		mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		listview.setLayoutManager(mLayoutManager);
		listview.setHasFixedSize(true);
		mAdapter = new CategoryAdapter(getContext(), mList);
		listview.setAdapter(mAdapter);
		// 构建并绑定骨架屏
		mSkeletonScreen = Skeleton.bind(listview)
				.adapter(mAdapter)
				.angle(30)
				.color(R.color.white80)
				.duration(1200)
				.load(R.layout.item_skeleton_recommend_article)
				.show();
		map.put("limit",String.valueOf(limit));
		map.put("fields","authors;thumb_image;number_of_reads;e_tags");
		map.put("thumb_image_size",ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(),100.0F),ScreenSizeUtil.Dp2Px(getContext(),80.0F)));
		if (NetWorkCheckUtil.getInstance().checkNet()) {
			// Starts a refresh only when nothing has been loaded yet, since offset becomes the
			// list size after each success.
			if (offset==0){
				mRefreshLayout.autoRefresh();
			}
		} else {
			// 无网络时读取本地缓存
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what==0){
						List<Article> list= (List<Article>) msg.obj;
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
						mSkeletonScreen.hide();
					}
				}
			};
			Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					// Skips the cache when the list already holds items, so a recreated view does
					// not duplicate them.
					if (mList.size()==0){
						List<Article> list= (List<Article>) SaveToDataUtils.getInstance().
								readObjectFromLocal("Category"+categoryGuid);
						// Nothing is posted when no cache exists, so the skeleton stays visible.
						if (list!=null){
							Message messages= Message.obtain(handler);
							messages.obj=list;
							messages.what=0;
							handler.sendMessage(messages);
						}
					}
				}
			});
			thread.start();
		}
		mRefreshLayout.setOnRefreshListener(refreshLayout -> {
			// Resetting offset makes the response replace the list instead of appending.
			offset=0;
			getCategoryRelateArticlce(categoryGuid);
			EventBus.getDefault().post(new ChannelEvent("FirstRecommendFragment2",-1));
			ZhugeUtil.getInstance().usualEvent("首页-下拉刷新");
		});
		mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			getCategoryRelateArticlce(categoryGuid);
		});
		return view;
	}


	private void getCategoryRelateArticlce(String categoryGuid) {
		map.put("offset",String.valueOf(offset));
		Api.createRX(CategoryService.class).getCategoryRelateArticleList(categoryGuid,map).
				subscribe(new BaseSubscriber<ResultList<Article>>() {
					@Override
					public void onNext(ResultList<Article> aritcleLists) {
						if (offset==0){
							mList.clear();
							// Ends the refresh header after a 2000 ms delay.
							mRefreshLayout.finishRefresh(2000);
						}
						mList.addAll(aritcleLists.getResultData());
						mAdapter.notifyDataSetChanged();
						mSkeletonScreen.hide();
						// Only a load-more checks the total: with 17 items in all, a second page
						// of 7 after the first 10 gives 17 and shows no more data.
						if (offset!=0){
							if (mList.size() >= aritcleLists.getTotal()) {
								mRefreshLayout.finishLoadMoreWithNoMoreData();
							} else {
								mRefreshLayout.finishLoadMore();
							}
						}
						// The next load-more continues after every item now held.
						offset=mList.size();
					}
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mSkeletonScreen.hide();
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}

}
