/*
 * Shows one video's detail followed by its comment list in a swipe-to-refresh RecyclerView, with a
 * bottom bar for upvote, comment, bookmark and share. mList is the shared model: slot 0 holds the
 * Video and slot 1 a NewComment that grows as comment pages arrive; the adapter renders it, and
 * the click handlers read the Video from slot 0. loadMore chains the detail request into a
 * comment-page request, then updates the list, the paging state and the bar icons. EventBus
 * events, registered while the view exists, handle the return from full screen, comment refreshes,
 * reply popups and mobile-network prompts. The fragment must be created through newInstance,
 * because onCreate reads its arguments.
 */
package com.talrovex.chaindd.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.talrovex.chaindd.adapter.VideoDetailAdapter;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.FullScreenEvent;
import com.talrovex.chaindd.event.NetworkChangeEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;
import com.talrovex.chaindd.widget.BtShareVideoPopupWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoDetailFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_back)
    ImageView mBack;
    @BindView(R.id.upvote)
    ImageView mUpvote;
    @BindView(R.id.upvote_layout)
    LinearLayout mUpvoteLayout;
    @BindView(R.id.number_of_upvote)
    TextView mNumUpvote;
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.number_of_comment)
    TextView mNumComment;
    @BindView(R.id.collect)
    ImageView mCollect;

    /**
     * Built with this fragment as its LoadFunction; the fragment tells it when a page has finished
     * (loadComplete), when no more comments remain (loadAll) and when paging restarts (reset).
     */
    RecyclerViewUtil mRecyclerViewUtil;

    private View mView;

    /**
     * Read from the arguments in onCreate; loadMore also parses it with Integer.parseInt for the
     * comment request, so a non-numeric value throws NumberFormatException there.
     */
    private String guid;
    /**
     * When true, each non-empty comment page and the comment button scroll to position 1, the
     * comment block after the video.
     */
    boolean seeCommentList = false;

    /**
     * Semicolon-separated value sent as the "fields" query parameter with every detail request.
     */
    private String fields = "main;authors;number_of_reads;number_of_upvotes;number_of_comments;if_current_user_bookmarked;" +
            "share_link;if_current_user_voted;banner;duration;link_title;link_url";

    private String bannerImageSize = ScreenSizeUtil.getVideoBannerImageSize(getContext());

    private VideoDetailAdapter mAdapter;
    /**
     * Slot 0 is the Video and slot 1, once comments exist, the NewComment; every click handler
     * casts slot 0 to Video after checking that the list is non-empty.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * The detail and comment requests, cancelled in onDestroyView so that no answer reaches a closed
     * screen.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Number of comments already loaded: it grows by the size of each non-empty page and is reset
     * to 0 by swipe refresh and by onEventRefresh; limit is the page size sent with each request.
     */
    int offset = 0;
    int limit = 10;

    /**
     * Without the seeCommentList flag, getBoolean in onCreate yields false, so the screen starts
     * at the video.
     */
    public static VideoDetailFragment newInstance(String guid) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideoDetailFragment newInstance(String guid, boolean seeCommentList) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guid", guid);
        bundle.putBoolean("seeCommentList", seeCommentList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set by the newInstance factories; a fragment built otherwise fails
        // here.
        guid = getArguments().getString("guid");
        seeCommentList = getArguments().getBoolean("seeCommentList");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events are received only while this view
        // exists.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_video_swiperefresh, container, false);
        // Binding must come before any use of mBack, mRecyclerView or the other bound fields
        // below.
        ButterKnife.bind(this, mView);
        mBack.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The helper gets the refresh layout and the list so it can drive both loading indicators.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mAdapter = new VideoDetailAdapter(getContext());
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);

        // Clearing the list and resetting offset before loadMore makes the next answer rebuild
        // slot 0 and start the comments again from offset 0.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                offset = 0;
                mRecyclerViewUtil.reset();
                loadMore();
            }
        });


        // The first load starts as soon as the view is built, before any scrolling.
        loadMore();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll lets the helper decide whether to request the next page.
                mRecyclerViewUtil.autoLoad();
            }
        });

        // Back closes the top fragment of the hosting MainActivity.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((MainActivity) getActivity()).getLastFragment().dismiss();
            }
        });

        return mView;
    }



    @Override
    public void loadMore() {

        // map is used only for the detail request; commentMap carries the paging values captured
        // at call time.
        Map<String, String> map = new HashMap<>();
        map.put("fields", fields);
        map.put("banner_image_size", bannerImageSize);

        Map<String, String> commentMap = new HashMap<>();
        commentMap.put("device_type", "all");
        commentMap.put("orderby", "mixed");
        commentMap.put("limit", String.valueOf(limit));
        commentMap.put("offset", String.valueOf(offset));

        // The detail is fetched on the io scheduler and handled on the main thread inside flatMap,
        // because that step changes mList and the adapter. Only then is the comment page requested
        // on io, and its result comes back on the main thread. The subscription is kept in
        // mSubscriptions so onDestroyView can cancel it.
        mSubscriptions.add(Api.createApi(VideoService.class)
                .getVideoDetail(guid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Result<Video>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Video> videoResult) {

                        // offset 0 means a first load or a refresh, so the list is rebuilt; on
                        // later pages only the Video in slot 0 is replaced and the loaded comments
                        // in slot 1 stay.
                        if (offset == 0) {
                            mList.clear();
                        }

                        if (mList.size() == 0) {
                            mList.add(videoResult.getResultData());
                        } else {
                            mList.set(0, videoResult.getResultData());
                        }
                        mAdapter.notifyDataSetChanged();

                        // The comment service takes the video id as an int, parsed from the guid
                        // string.
                        int videoGuid = Integer.parseInt(guid);

                        return  Api.createV2RX(CommentService.class)
                                .getNewCommentList(videoGuid, commentMap)
                                .subscribeOn(Schedulers.io());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onNext(Result<NewComment> commentResultList) {
                        NewComment newComment = commentResultList.getResultData();

                        // An empty page leaves offset and the end-of-list flag untouched.
                        if (newComment.getCommentIds().size() > 0) {

                            // A size of 1 means only the video is present, so the first page
                            // becomes slot 1; later pages are merged into that same object through
                            // addNewComment.
                            if (mList.size() == 1) {
                                mList.add(newComment);
                            }else if (mList.get(1) != null){
                                ((NewComment)mList.get(1)).addNewComment(newComment);
                            }
                            if (seeCommentList) {
                                mRecyclerView.scrollToPosition(1);
                            }

                            mAdapter.notifyDataSetChanged();
                            // A page of fewer than 10 comments marks the end. For example, pages
                            // of 10 and 4 move offset from 0 to 10 and then to 14, and loadAll is
                            // called after the second page.
                            if (newComment.getCommentIds().size() < 10) {
                                mRecyclerViewUtil.loadAll();
                            }
                            mRecyclerViewUtil.loadComplete();
                            mSwipeRefreshLayout.setRefreshing(false);
                            offset += newComment.getCommentIds().size();
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mRecyclerViewUtil.loadComplete();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        // Called directly so the counters and icons are refreshed right after each
                        // page is applied.
                        onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mRecyclerViewUtil.loadComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The counters are updated only when they are non-zero, so a zero count
                        // leaves the view's visibility and text unchanged.
                        Video video = (Video) mList.get(0);

                        if (video.getNumber_of_upvotes() != 0) {
                            mNumUpvote.setVisibility(View.VISIBLE);
                            mNumUpvote.setText(String.valueOf(video.getNumber_of_upvotes()));
                        }

                        if (video.getNumber_of_comments() != 0) {
                            mNumComment.setVisibility(View.VISIBLE);
                            mNumComment.setText(String.valueOf(video.getNumber_of_comments()));
                        }

                        // For logged-out users, the upvote state comes from the local "upvote"
                        // table keyed by the video guid; for logged-in users, it comes from the
                        // server's flag.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            //无登录情况
                            if (((MainActivity) getActivity()).getDBManager()
                                    .guidIsExist("upvote", String.valueOf(video.getGuid()))) {
                                mUpvote.setImageResource(R.drawable.thumbed_up);
                            } else {
                                mUpvote.setImageResource(R.drawable.thumb_up);
                            }

                        } else {
                            //登录情况
                            if (video.isIf_current_user_voted()) {
                                mUpvote.setImageResource(R.drawable.thumbed_up);
                            } else {
                                mUpvote.setImageResource(R.drawable.thumb_up);
                            }

                        }

                        // Logged-out users always see the unbookmarked icon, because bookmarks
                        // require an account.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            mCollect.setImageResource(R.drawable.collect);
                        } else {
                            if (video.isIf_current_user_bookmarked()) {
                                mCollect.setImageResource(R.drawable.collected);
                            } else {
                                mCollect.setImageResource(R.drawable.collect);
                            }
                        }

                    }
                }));
    }

    @OnClick(R.id.click_to_comment)
    public void clickTocomment() {
        if (mList.size() > 0) {
            onPause();
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                LoginFragment fragment = new LoginFragment();
                ((MainActivity) getActivity()).startFragment(fragment, LoginFragment.class.getName());
            } else {
                Video video = (Video) mList.get(0);

                BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), "" + video.getGuid(), "");
                pop.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    @OnClick(R.id.upvote_layout)
    public void clickUpvote() {
        if (mList.size() > 0) {
            Video video = (Video) mList.get(0);
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

                boolean isCurrentUserUpvoted = video.isIf_current_user_voted();
                setUpvoted(video, isCurrentUserUpvoted);
            } else {
                //未登录
                boolean isCurrentUserUpvoted = ((MainActivity) getActivity()).getDBManager()
                        .guidIsExist("upvote", String.valueOf(video.getGuid()));

                setUpvoted(video, isCurrentUserUpvoted);
            }
        }
    }

    @OnClick(R.id.comment_layout)
    public void clickComment() {
        if (mList.size() > 0) {
            onPause();
            if (seeCommentList) {
                mRecyclerView.scrollToPosition(1);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @OnClick(R.id.collect)
    public void clickCollect() {
        if (mList.size() > 0) {
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                LoginFragment fragment = new LoginFragment();
                ((MainActivity) getActivity()).startFragment(fragment, LoginFragment.class.getName());
            } else {
                Video video = (Video) mList.get(0);
                if (video.isIf_current_user_bookmarked()) {
                    Api.createRX(UsuallyService.class)
                            .deleteBookmark(String.valueOf(video.getGuid()))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    mCollect.setImageResource(R.drawable.collect);
                                    video.setIf_current_user_bookmarked(false);
                                    BtToast.makeText("取消收藏");
                                }
                            });
                } else {
                    Api.createRX(UsuallyService.class)
                            .postBookmark(String.valueOf(video.getGuid()))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    mCollect.setImageResource(R.drawable.collected);
                                    video.setIf_current_user_bookmarked(true);
                                    BtToast.makeText("收藏成功");
                                }
                            });
                }
            }
        }
    }


    @OnClick(R.id.share)
    public void clickShare() {
        if (mList.size() == 0) {
            return;
        }
        onPause();
        BtShareVideoPopupWindow sharePopWindow = new BtShareVideoPopupWindow(getContext(), (Video)mList.get(0),BtShareVideoPopupWindow.videoDetail);
        sharePopWindow.showAtLocation(this.mView, Gravity.NO_GRAVITY, 0, 0);

        JSONObject object = new JSONObject();
        try {
            object.put("视频标题", ((Video) mList.get(0)).getTitle());
            object.put("guid", ((Video) mList.get(0)).getGuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A true value sends deleteLike and a false value sends postlike. A result with isError set
     * changes nothing. Otherwise the icon, the counter and the Video in slot 0 are updated, and
     * for logged-out users the local "upvote" table is kept in step, so the next load shows the
     * same state.
     */
    private void setUpvoted(final Video video, boolean if_current_user_voted) {

        if (if_current_user_voted) {
            Api.createRX(UsuallyService.class)
                    .deleteLike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            if (objectResult.isError()) {
                                return;
                            }
                            mUpvote.setImageResource(R.drawable.thumb_up);

                            // The new count is derived from the Video's stored count, e.g. 3
                            // becomes 2 after removing the vote.
                            int newNumUpvoted = video.getNumber_of_upvotes() - 1;

                            mNumUpvote.setText(String.valueOf(newNumUpvoted));

                            // A count that drops to 0, e.g. from 1, hides the counter, matching
                            // onCompleted, which shows only non-zero counts.
                            if (newNumUpvoted <= 0) {
                                mNumUpvote.setVisibility(View.GONE);
                            } else {
                                mNumUpvote.setVisibility(View.VISIBLE);
                            }

                            ((Video) mList.get(0)).setIf_current_user_voted(false);
                            ((Video) mList.get(0)).setNumber_of_upvotes(newNumUpvoted);
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                ((MainActivity) getActivity()).getDBManager().deleteGuid("upvote", String.valueOf(video.getGuid()));
                            }

                        }
                    });
        } else {
            Api.createRX(UsuallyService.class)
                    .postlike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            if (objectResult.isError()) {
                                return;
                            }
                            mUpvote.setImageResource(R.drawable.thumbed_up);

                            // Adding a vote, e.g. going from 0 to 1, makes the previously hidden
                            // counter visible.
                            int newNumUpvoted = video.getNumber_of_upvotes() + 1;

                            mNumUpvote.setText(String.valueOf(newNumUpvoted));

                            if (newNumUpvoted > 0) {
                                mNumUpvote.setVisibility(View.VISIBLE);
                            }

                            ((Video) mList.get(0)).setIf_current_user_voted(true);
                            ((Video) mList.get(0)).setNumber_of_upvotes(newNumUpvoted);
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                ((MainActivity) getActivity()).getDBManager().addGuid("upvote", String.valueOf(video.getGuid()));
                            }
                        }
                    });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released, events stop, and the pending requests are cancelled, so no
        // answer can touch the views after they are gone.
        mAdapter.onDestroy();
        EventBus.getDefault().unregister(this);
        mSubscriptions.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //全屏返回事件
    @Subscribe
    public void onFullScreenBack(FullScreenEvent event) {

        // Every registered instance receives this event; it is handled only when the top fragment
        // is a VideoDetailFragment.
        if (((MainActivity) getActivity()).getLastFragment() instanceof VideoDetailFragment) {
            // Restores the adapter's play position from the event, then redraws.
            mAdapter.setPlayPosition(event.getPosition());
            mAdapter.notifyDataSetChanged();
        }
    }

    //评论成功后更新评论数并清空列表
    @Subscribe
    public void onCommentSuccess(CommentEvent event) {

        // Shows the comment count plus one, without writing it back to the Video, so the next
        // load's onCompleted shows the server's number.
        if (event.getEventId() == CommentEvent.VIDEO_COMMENT_SUCCESS) {
            Video video = (Video) mList.get(0);
            int newCommentNum = video.getNumber_of_comments() + 1;

            if (newCommentNum != 0) {
                mNumComment.setVisibility(View.VISIBLE);
                mNumComment.setText(String.valueOf(newCommentNum));
            }

            // Empties the screen; onEventRefresh below also receives every CommentEvent, whatever
            // its id, and reloads from offset 0.
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 回复完成后更新list
     */
    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        //刷新
        offset=0;
        mRecyclerViewUtil.reset();
        loadMore();
    }

    /**
     * 评论上面的回复，弹出编辑框
     */
    @Subscribe
    public void createComment(ObjectEvent event) {
        // Opens a reply popup using the event's tag as the entity guid and the carried Comment's
        // id as the parent comment.
        if (mList.size() > 0) {
            String entity_guid = event.getTag();
            Comment comment = (Comment) event.getObj();

            BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), entity_guid, "");
            pop.setFatherCommentId("" + comment.getComment_id());

            pop.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        }

    }

    /**
     * Non-null only while a mobile-data prompt exists; each way of closing it sets it back to
     * null.
     */
    AlertDialog alertDialog;

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        // Handles network changes only while a VideoDetailFragment is the top fragment.
        if (((MainActivity) getContext()).getLastFragment() instanceof VideoDetailFragment) {
            if (event.getType() == NetworkChangeEvent.MOBILE) {
                // A non-null alertDialog means a prompt is already showing. Closing it in any way
                // resets it, so a later mobile-network event can prompt again.
                if (alertDialog == null) {
                    // Playback is paused before asking; the positive button resumes it and the
                    // negative button stops it.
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
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    alertDialog = null;
                                }
                            })
                            .create();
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
