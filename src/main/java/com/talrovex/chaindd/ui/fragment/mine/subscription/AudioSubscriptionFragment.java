/*
 * Shows the user's audio subscriptions as a paged list in a pull-to-refresh layout, and opens an
 * audio page when a row is tapped. Pull-to-refresh, load-more and two event-bus messages all lead
 * to getData. getData requests a page from AudioService, appends it to the list the adapter draws,
 * and settles the layout through handleRefreshLayout. The response handler writes to both the
 * adapter and the layout, so the views must be bound and the adapter built before any load
 * finishes.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.dto.audio.AudioSubscribeList;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AudioService;
import com.talrovex.chaindd.ui.adapter.VoiceItemAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音订阅列表
 */
public class AudioSubscriptionFragment extends BaseFragment {

    /**
     * Page size, also multiplied by the page counter to form the request offset.
     */
    private final static int mLimit = 10;

    /**
     * Passed to the adapter when it is built; getData clears and appends to it in place and then
     * notifies the adapter.
     */
    private List<AudioSubscribeList.Item> mData = new ArrayList<>();

    private VoiceItemAdapter mAdapter;

    /**
     * Counts pages loaded, not items: after two successful loads it is 2, so the next load-more
     * asks for offset 20.
     */
    private int mOffset = 0;

    private Unbinder mUnbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    public AudioSubscriptionFragment() {

    }

    public static AudioSubscriptionFragment newInstance() {
        return new AudioSubscriptionFragment();
    }

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_subscription, container,false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // getData is private, so these two listeners and the event handler are the only places a
        // load starts.
        mRefreshLayout.setOnRefreshListener(refresh -> getData(true));
        mRefreshLayout.setOnLoadMoreListener(refresh -> getData(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSubscribeChanged(UsuallyEvent event) {
        if (event == null) {
            return;
        }
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (msg.equals("audio_subscribe_changed")) {
            // 如果订阅或取消订阅，刷新列表但不弹错误信息
            getData(true, false);
        } else if (msg.equals("audio_subscribe_refresh")) {
            // An explicit refresh request reloads from the first page and lets BaseSubscriber
            // report errors.
            getData(true, true);
        }
    }

    private void getData(final boolean isRefresh, final boolean showErrorMsg) {
        // A refresh always asks for page 0, and a load-more asks for the page after those already
        // held.
        int offset = isRefresh ? 0 : mOffset;
        int limit = mLimit;
        Api.createRX(AudioService.class).getSubscribeList(offset * limit, limit)
            .subscribe(new BaseSubscriber<Result<AudioSubscribeList>>() {
                @Override
                public void onNext(Result<AudioSubscribeList> result) {
                    // An error result still ends the animation, and it passes hasMore as true so
                    // the load-more trigger stays available.
                    if (result.isError()) {
                        handleRefreshLayout(isRefresh, true);
                    } else {
                        // The list is reset only when a refresh succeeds, so a failed refresh
                        // keeps the old rows and counter.
                        if (isRefresh) {
                            mData.clear();
                            mOffset = 0;
                        }
                        mOffset++;
                        AudioSubscribeList resultData = result.getResultData();
                        mData.addAll(resultData.getList());
                        int total = result.getTotal();
                        // More data exists while fewer rows are held than the reported total: with
                        // a total of 25, 20 rows gives true and 30 gives false.
                        handleRefreshLayout(isRefresh, mData.size() < total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base onError is what reports the failure, so skipping it keeps
                    // event-driven refreshes silent.
                    if (showErrorMsg) {
                        super.onError(e);
                    }
                    handleRefreshLayout(isRefresh, true);
                }
            });
    }

    private void getData(final boolean isRefresh) {
        getData(isRefresh, true);
    }

    /**
     * Ends the animation that matches the request. After a refresh, the footer is switched to
     * no-more-data only when hasMore is false. After a load-more, the footer is either finished
     * normally or marked no-more-data.
     */
    private void handleRefreshLayout(boolean isRefresh, boolean hasMore) {
        // A response can arrive after onDestroyView, where unbinding has nulled this field.
        if (mRefreshLayout == null) {
            return;
        }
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

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VoiceItemAdapter(getActivity(), R.layout.item_voice, mData);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                AudioSubscribeList.Item item = mData.get(position);
                // Opens the audio page for the tapped item's guid through the host, which must be
                // a BaseActivity for the cast.
                AudioFragment fragment = AudioFragment.newInstance(item.getGuid(), true);
                ((BaseActivity)activity).startFragment(fragment, TagFragment.class.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBusUtil.unRegister(this);
    }
}
