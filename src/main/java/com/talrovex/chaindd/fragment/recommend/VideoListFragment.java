/*
 * Shows a paged, pull-to-refresh list of videos fetched through VideoService, and changes inline
 * playback in response to event-bus events. onChildCreateView sets up the RecyclerView, the
 * adapter and RecyclerViewUtil. It starts the first fetch when the list is empty, and sends
 * refresh, scroll and touch input to getVideoList either directly or through
 * RecyclerViewUtil.autoLoad, which has this fragment as its LoadFunction. The shared offset field
 * goes back to 0 on refresh and is set to the list size after each page, so each request continues
 * where the list ends and a 0 offset makes the response replace the list. The three @Subscribe
 * handlers change only the adapter's playback state and the shared-preference flags.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.VideoListAdapter;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.event.FullScreenEvent;
import com.talrovex.chaindd.event.NetworkChangeEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.MainFragment;
import com.talrovex.chaindd.fragment.RecommendFragment;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.VideoService;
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

    /**
     * Handed to the adapter once with setList, then cleared and appended in place, with
     * notifyDataSetChanged afterwards so the adapter redraws from it.
     */
    private List<Video> mList = new ArrayList<>();
    private VideoListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Number of videos already held, sent as the request's "offset"; a value of 0 also tells
     * onNext to drop the old items first.
     */
    private int offset = 0;
    /**
     * Page size sent as "limit"; onNext also compares the list size against it to decide that
     * nothing more is left.
     */
    private int limit = 10;

    RecyclerViewUtil recyclerViewUtil;
    AlertDialog alertDialog;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onChildCreateView(inflater, container, savedInstanceState);
        // Registration happens on each view creation; the @Subscribe methods below depend on it.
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
        // The list lives on the fragment, not the view, so a recreated view keeps loaded items and
        // only an empty list triggers a fetch with the spinner showing.
        if (mList.size() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            getVideoList();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While RecyclerViewUtil reports a load in flight, a pull is ignored and the
                // spinner hidden, so two requests never race to change offset and mList.
                if (!recyclerViewUtil.mRefreshing) {
                    // Resetting offset makes the next onNext clear the list before adding page
                    // one.
                    offset = 0;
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
                recyclerViewUtil.autoLoad();
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While refreshing, returning true swallows the touch, so the list neither scrolls
                // nor triggers autoLoad until the refresh ends.
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                } else {
                    recyclerViewUtil.autoLoad();
                    return false;
                }
            }
        });

        return view;
    }

    @Override
    public void loadMore() {
        getVideoList();
    }

    public void getVideoList() {
        // Marks RecyclerViewUtil as busy before the request goes out, which the refresh listener
        // checks.
        recyclerViewUtil.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        // The server receives the wanted fields as a single semicolon-separated string.
        map.put("fields", "banner;number_of_upvotes;number_of_comments;number_of_reads;" +
                "if_current_user_voted;if_current_user_bookmarked;main;share_link;video_brand");
        map.put("banner_image_size", ScreenSizeUtil.getVideoBannerImageSize(getContext()));
        Api.createRX(VideoService.class)
                .getVideoList(map)
                .subscribe(new BaseSubscriber<ResultList<Video>>() {
                    @Override
                    public void onNext(ResultList<Video> result) {
                        if (offset == 0) mList.clear();
                        mList.addAll(result.getResultData());
                        // Offset follows the list length: a first page of 10 gives 10, a second
                        // page of 7 gives 17.
                        offset = mList.size();
                        // The first test uses the whole list size, so it holds only when fewer
                        // than 10 videos exist in total (for example a first page of 6). The
                        // second catches the end, for example 17 held with a total of 17.
                        if (mList.size() < limit || mList.size() == result.getTotal()) {
                            recyclerViewUtil.loadAll();
                        }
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
                        super.onError(e);
                        // Clears the busy state so a later scroll or pull can retry; offset is
                        // left unchanged, so the retry asks for the same page.
                        recyclerViewUtil.loadComplete();
                    }
                });
    }

    @Subscribe
    public void onFullScreenBack(FullScreenEvent event) {
        // The handler acts only when the MainActivity host reports a MainFragment as its last
        // fragment. It resumes inline play at the position from the event and clears the
        // "is_full_playing" flag that onPause checks.
        if (((MainActivity) getActivity()).getLastFragment() instanceof MainFragment) {
            mAdapter.setPlayPosition(event.getPosition());
            mAdapter.notifyDataSetChanged();
            SharedPMananger.getInstance().putBoolean("is_full_playing", false);
        }
    }

    @Subscribe
    public void onStopPlay(UsuallyEvent event) {
        // Either message stops inline playback.
        if ("stop_play".equals(event.getMsg()) || "quit".equals(event.getMsg())) {
            mAdapter.setPlayStop();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onNetworkChange(final NetworkChangeEvent event) {
        // Three early exits: the last fragment is a RecommendFragment, the
        // "is_video_list_fragment" flag is off, or nothing is playing.
        if (((MainActivity) getContext()).getLastFragment() instanceof RecommendFragment) return;
        if (!SharedPMananger.getInstance().getBoolean("is_video_list_fragment")) return;
        if (!mAdapter.isPlaying()) return;
        if (event.getType() == NetworkChangeEvent.MOBILE) {
            // A non-null alertDialog means a prompt is already showing. Each button and cancelling
            // set it back to null so a later change can prompt again.
            if (alertDialog == null) {
                // Playback is paused before the prompt appears, so nothing plays while the user
                // decides.
                mAdapter.pausePlay();
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("播放将消耗流量，还要继续播放吗？")
                        .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mAdapter.setPlay();
                                alertDialog = null;
                            }
                        })
                        .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mAdapter.setPlayStop();
                                alertDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mAdapter.setPlayStop();
                                alertDialog = null;
                            }
                        })
                        .create();
                alertDialog.show();
            }

        } else if (event.getType() == NetworkChangeEvent.NO) {
            // With no network the video is stopped outright, with no prompt.
            BtToast.makeText("网络连接失败");
            mAdapter.setPlayStop();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When leaving for full-screen playback (flag set), the video keeps playing; otherwise
        // inline playback stops whenever the fragment pauses.
        if (!SharedPMananger.getInstance().getBoolean("is_full_playing")) {
            mAdapter.setPlayStop();
        }
    }
}
