/*
 * Shows a paged, pull-to-refresh list of videos and controls their inline playback. getVideoList
 * fetches pages of `limit` items starting at `offset` and appends them to mList, which the adapter
 * displays. RecyclerViewUtil tracks whether a load is running or everything is loaded, and it
 * calls back into loadMore on scroll or touch. EventBus handlers stop, resume or pause playback on
 * full-screen return, stop messages and network changes, and onPause stops playback unless
 * full-screen play is flagged.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.event.FullScreenEvent;
import com.talrovex.chaindd.event.NetworkChangeEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.ui.adapter.VideoListAdapter;
import com.talrovex.chaindd.ui.fragment.MainFragment;
import com.talrovex.chaindd.ui.fragment.RecommendFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class VideoListFragment extends ViewPagerListFragment implements LoadFunction, TabHolderScrollingContent {
    private VideoListAdapter mAdapter;
    /**
     * Backing list given to the adapter; onNext clears it when a first page arrives and appends
     * every later page.
     */
    private List<Video> mList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Count of videos already held, sent as the request offset; pull-to-refresh resets it to 0 so
     * the next response replaces the list.
     */
    private int offset = 0;
    private int limit = 10;
    RecyclerViewUtil recyclerViewUtil;
    AlertDialog alertDialog;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout and binds swipeRefreshLayout and listview, so nothing
        // below may touch them before this call.
        super.onChildCreateView(inflater, container, savedInstanceState);
        // Registration is what makes the @Subscribe handlers below receive events.
        EventBusUtil.register(this);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.setHasFixedSize(true);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new VideoListAdapter(getContext());
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setList(mList);
        listview.setAdapter(mAdapter);

        // Fetches only when the list is empty, so a recreated view that already has items keeps
        // them without a new request.
        if (mList.size() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            getVideoList();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running, a pull only hides the spinner, so two requests never
                // race on offset and mList.
                if (!recyclerViewUtil.mRefreshing) {
                    offset = 0;
                    // With offset at 0, onNext clears the list before adding the fresh first page.
                    recyclerViewUtil.reset();
                    getVideoList();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Further pages come through loadMore, which this fragment supplies as the
                // LoadFunction given to RecyclerViewUtil.
                recyclerViewUtil.autoLoad();
            }
        });

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches during a refresh so the list cannot be scrolled or tapped;
                // otherwise returns false so the RecyclerView still handles the touch.
                if(swipeRefreshLayout.isRefreshing()) {
                    return true;
                }
                recyclerViewUtil.autoLoad();
                return false;
            }
        });

        return view;
    }

    @Override
    public void loadMore() {
        getVideoList();
    }

    /**
     * Marks RecyclerViewUtil as refreshing first, which makes onRefresh ignore pulls until
     * loadComplete runs.
     */
    public void getVideoList() {
        recyclerViewUtil.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        // Extra fields to include for each video, separated by semicolons.
        map.put("fields",
                "banner;number_of_upvotes;number_of_comments;number_of_reads;if_current_user_voted;if_current_user_bookmarked;main;share_link;video_brand");
        map.put("banner_image_size", ScreenSizeUtil.getVideoBannerImageSize(getContext()));

        Api.createRX(VideoService.class)
                .getVideoList(map)
                .subscribe(new BaseSubscriber<ResultList<Video>>() {
                    @Override
                    public void onNext(ResultList<Video> videoResultList) {
                        // Example: the first call sends offset 0, the list is cleared and 10
                        // results give offset 10, so the next call asks for offset 10 and appends.
                        if (offset == 0) {
                            mList.clear();
                        }
                        mList.addAll(videoResultList.getResultData());
                        offset = mList.size();
                        // With a total of 23, the third page brings the list to 23, which equals
                        // the total, so no further page is requested.
                        if (mList.size() < limit || mList.size() == videoResultList.getTotal()) {
                            recyclerViewUtil.loadAll();
                        }
                        // Runs on every successful response, including the last page, so the
                        // loading state always ends.
                        recyclerViewUtil.loadComplete();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loading state ends; offset and the list stay unchanged, so the
                        // next loadMore retries the same offset.
                        super.onError(e);
                        recyclerViewUtil.loadComplete();
                    }
                });
    }

    @Subscribe
    public void onFullScreenBack(FullScreenEvent event) {
        // Acts only when MainActivity's last fragment is a MainFragment. Clearing the flag lets
        // onPause stop playback again.
        if (((MainActivity) getActivity()).getLastFragment() instanceof MainFragment) {
            mAdapter.setPlayPosition(event.getPosition());
            mAdapter.notifyDataSetChanged();
            SharedPMananger.getInstance().putBoolean("is_full_playing", false);
        }
    }

    @Subscribe
    public void onStopPlay(UsuallyEvent event) {
        // Either message stops playback.
        if ("stop_play".equals(event.getMsg()) || "quit".equals(event.getMsg())) {
            mAdapter.setPlayStop();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        // Runs only when the last fragment is not a RecommendFragment and the shared flag is set,
        // and only while a video plays.
        if (!(((MainActivity) getContext()).getLastFragment() instanceof RecommendFragment) && SharedPMananger.getInstance().getBoolean("is_video_list_fragment")) {
            if (mAdapter.isPlaying()) {
                if (event.getType() == NetworkChangeEvent.MOBILE) {
                    // The null check keeps this to a single prompt. Both buttons and cancelling
                    // reset the field, so a later switch to mobile data can prompt again.
                    if (alertDialog == null) {
                        // Pauses before prompting, so no mobile data is used while the dialog
                        // waits.
                        mAdapter.pausePlay();
                        alertDialog = new AlertDialog.Builder(getActivity()).setMessage("播放将消耗流量，还要继续播放吗？").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mAdapter.setPlay();
                                alertDialog = null;
                            }
                        }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mAdapter.setPlayStop();
                                alertDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mAdapter.setPlayStop();
                                alertDialog = null;
                            }
                        }).create();
                        alertDialog.show();
                    }
                } else if (event.getType() == NetworkChangeEvent.NO) {
                    BtToast.makeText("网络连接失败");
                    mAdapter.setPlayStop();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While full-screen playback is flagged, leaving the fragment keeps the video playing.
        if (!SharedPMananger.getInstance().getBoolean("is_full_playing")) {
            mAdapter.setPlayStop();
        }
    }
}
