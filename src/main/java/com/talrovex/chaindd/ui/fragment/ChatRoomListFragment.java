/*
 * Hosts a paged, pull-to-refresh list of discovery chat rooms. When the view is created it binds
 * the views, attaches an adapter over the shared mList and triggers an automatic refresh. Refresh
 * and load-more both go through getData, which requests one page. On the response it replaces or
 * extends mList and tells the refresh layout how the load ended. mOffset tracks how many rooms
 * have been loaded, so the next load-more asks for the following page.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.DiscoveryChatRoom;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.FindService;
import com.talrovex.chaindd.ui.adapter.find.ChatRoomListAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomListFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Unbinder mBind;
    /**
     * The list outlives view recreation, and each new adapter wraps this same list, so changes
     * made here are what the adapter shows.
     */
    private List<DiscoveryChatRoom> mList = new ArrayList<>();
    private ChatRoomListAdapter mAdapter;
    private int mOffset = 0;
    private final int mLimit = 10;

    public static ChatRoomListFragment newInstance() {
        Bundle args = new Bundle();
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_chat_room_list, container, false);
        mBind = ButterKnife.bind(this, view);
        initViewAndListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which the response handler in getData checks
        // before it touches the views.
        mBind.unbind();
    }

    private void initViewAndListener() {

        mTitle.setText(R.string.title_chat_room_list);

        mAdapter = new ChatRoomListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // Fires onRefresh through the listener above, so the first page is loaded by
        // getData(true).
        mRefreshLayout.autoRefresh();

    }

    private void getData(final boolean isRefresh) {
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        // The banner height is 34/75 of the screen width, using integer division: a width of 1080
        // gives 36720 / 75 = 489.
        int height = 34 * width / 75;
        String imageSize = ScreenSizeUtil.getImageSize(width, height);
        String offset = String.valueOf(mOffset);
        // A refresh always asks from the start, while mOffset itself is reset only once the
        // response arrives.
        if (isRefresh) {
            offset = "0";
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("categories", "special_report");
        paramsMap.put("limit", String.valueOf(mLimit));
        paramsMap.put("offset", offset);

        paramsMap.put("fields", "tag_special_background_image");
        paramsMap.put("tag_special_background_image_size", imageSize);

        Api.createRX(FindService.class)
                .getChatRooms(paramsMap)
                .subscribe(new BaseSubscriber<ResultList<DiscoveryChatRoom>>() {
                    @Override
                    public void onNext(ResultList<DiscoveryChatRoom> resultList) {
                        // The view may have been destroyed while the request was in flight.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        // Clearing happens here rather than when the request starts, so the old
                        // rows stay visible until new data replaces them.
                        if (isRefresh) {
                            mOffset = 0;
                            mList.clear();
                        }
                        List<DiscoveryChatRoom> resultData = resultList.getResultData();

                        mList.addAll(resultData);
                        mAdapter.notifyDataSetChanged();

                        int size = resultData.size();
                        // A page shorter than mLimit is taken to mean there are no more rows, so a
                        // load-more that returns 7 rooms against a limit of 10 turns off further
                        // loading. A refresh just finishes either way.
                        if (size < mLimit) {
                            if (isRefresh) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (isRefresh) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // Advances by the count received: a refresh that returns 10 rooms leaves
                        // mOffset at 10, so the next load-more requests offset 10.
                        mOffset += size;
                    }
                });
    }

    /**
     * Casts the hosting context to BaseActivity and dismisses the fragment it reports as last.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }
}
