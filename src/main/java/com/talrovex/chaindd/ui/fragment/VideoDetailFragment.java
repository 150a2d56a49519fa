/*
 * Shows one video's detail and its paged comments in a swipe-to-refresh list, with an action bar
 * for upvote, comment, bookmark and share. loadMore fetches the video detail and puts it at list
 * position 0, then chains a comment-page request; the first page goes in at position 1 and later
 * pages are merged into it, and offset advances by the number of comment ids returned. The shared
 * list mList is both the adapter's data and the source of the Video that every click handler
 * reads, so each click handler first checks that the list is non-empty. Upvote and bookmark state
 * come from server flags when a user key is stored, and upvotes fall back to a local "upvote"
 * table when it is not. EventBus events, registered while the view exists, drive reloads, reply
 * popups, the return from fullscreen and the mobile-data prompt.
 */
package com.talrovex.chaindd.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.FullScreenEvent;
import com.talrovex.chaindd.event.NetworkChangeEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.ui.adapter.VideoDetailAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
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

/**
 * Passed to RecyclerViewUtil as its LoadFunction; its loadMore both reloads the detail and fetches
 * the next comment page.
 */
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
     * Read from the arguments in onCreate; when true, each comment page that arrives and each
     * comment-button click scroll to position 1, the comment block, instead of the top.
     */
    boolean seeCommentList = false;

    private View mView;

    private String guid;
    /**
     * Semicolon-separated list sent as the fields value of the detail request; it names the counts
     * and current-user flags that onCompleted and the click handlers read from the Video.
     */
    private String fields = "main;authors;number_of_reads;number_of_upvotes;number_of_comments;if_current_user_bookmarked;share_link;if_current_user_voted;banner;duration;link_title;link_url";
    private String bannerImageSize = ScreenSizeUtil.getVideoBannerImageSize(getContext());

    private VideoDetailAdapter mAdapter;
    /**
     * Slot 0 holds the Video and slot 1, once present, the NewComment that gathers every loaded
     * page; handlers cast by these positions.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * The detail and comment requests, cancelled in onDestroyView so that no answer reaches a closed
     * screen.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Comment offset for the next page: reset to 0 on refresh and on any CommentEvent, and
     * advanced by the id count of each non-empty page.
     */
    int offset = 0;
    /**
     * Sent as the page size; onNext compares the returned count against the literal 10, not this
     * field, to detect the last page.
     */
    int limit = 10;

    RecyclerViewUtil mRecyclerViewUtil;

    /**
     * Only the guid is stored, so onCreate reads seeCommentList as false, the Bundle default.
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
        // guid must be a decimal int, since loadMore passes it through Integer.parseInt for the
        // comment request.
        guid = getArguments().getString("guid");
        seeCommentList = getArguments().getBoolean("seeCommentList");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events are handled only while this view
        // exists.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_video_swiperefresh, container, false);
        ButterKnife.bind(this, mView);
        mBack.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created before the adapter because the adapter, the refresh listener and the scroll
        // listener all share this one helper.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new VideoDetailAdapter(getContext());
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and offset first makes the reload put the Video back in slot 0
                // and start comments from the first page.
                mList.clear();
                offset = 0;
                mRecyclerViewUtil.reset();
                loadMore();
            }
        });
        // Runs once per view creation; later loads come from refresh, scrolling or events.
        loadMore();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step asks the helper whether another page should load; that decision
                // lives in RecyclerViewUtil.
                mRecyclerViewUtil.autoLoad();
            }
        });

        // Closes whatever MainActivity reports as its last fragment.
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
        // Both maps are filled now, so the comment request uses the offset as it was when loadMore
        // was called, not when the detail answer arrives.
        Map<String, String> map = new HashMap<>();
        map.put("fields", fields);
        map.put("banner_image_size", bannerImageSize);

        final Map<String, String> commentMap = new HashMap<>();
        commentMap.put("device_type", "all");
        commentMap.put("orderby", "mixed");
        commentMap.put("limit", String.valueOf(limit));
        commentMap.put("offset", String.valueOf(offset));

        // The comment request starts only after the detail answer, so a failed detail request
        // skips the comment page and goes straight to onError.
        mSubscriptions.add(Api.createApi(VideoService.class)
                .getVideoDetail(guid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Result<Video>, Observable<Result<NewComment>>>() {
                    @Override
                    public Observable<Result<NewComment>> call(Result<Video> videoResult) {
                        // This runs after observeOn, on the main thread that the adapter reads
                        // the list on. At offset 0 the list is rebuilt; on later pages only slot 0
                        // is replaced, so the counts refresh while the loaded comments stay.
                        if (offset == 0) {
                            mList.clear();
                        }
                        if (mList.size() == 0) {
                            mList.add(videoResult.getResultData());
                        } else {
                            mList.set(0, videoResult.getResultData());
                        }
                        mAdapter.notifyDataSetChanged();
                        // A non-numeric guid makes parseInt throw here, inside flatMap, which
                        // sends the error to onError.
                        int guidInt = Integer.parseInt(guid);
                        return Api.createRX(CommentService.class).getNewCommentList(guidInt, commentMap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onNext(Result<NewComment> newCommentResult) {
                        NewComment newComment = newCommentResult.getResultData();
                        // The first non-empty page becomes slot 1; later pages are merged into
                        // that NewComment through addNewComment.
                        if (newComment.getCommentIds().size() > 0) {
                            if (mList.size() == 1) {
                                mList.add(newComment);
                            } else if (mList.get(1) != null) {
                                ((NewComment) mList.get(1)).addNewComment(newComment);
                            }
                            if (seeCommentList) {
                                mRecyclerView.scrollToPosition(1);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Fewer than 10 ids marks the last page: pages of 10 then 4 move
                            // offset 0 to 10 to 14, and the 4-id page calls loadAll.
                            if (newComment.getCommentIds().size() < 10) {
                                mRecyclerViewUtil.loadAll();
                            }
                            mRecyclerViewUtil.loadComplete();
                            mSwipeRefreshLayout.setRefreshing(false);
                            offset = offset + newComment.getCommentIds().size();
                        } else {
                            // An empty page adds nothing, but the load-more and refresh indicators
                            // are still stopped.
                            mAdapter.notifyDataSetChanged();

                            mRecyclerViewUtil.loadComplete();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Called directly so the action bar is updated from slot 0 right after
                        // each page.
                        onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators; the list keeps whatever it held before the failed
                        // request.
                        super.onError(e);
                        mRecyclerViewUtil.loadComplete();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Slot 0 is the Video here because the detail step has already filled it.
                        Video video = (Video) mList.get(0);
                        int numUpvote = video.getNumber_of_upvotes();
                        int numComment = video.getNumber_of_comments();

                        // A zero count leaves the label's visibility as the layout set it instead
                        // of showing 0.
                        if (numUpvote != 0) {
                            mNumUpvote.setVisibility(View.VISIBLE);
                            mNumUpvote.setText(String.valueOf(numUpvote));
                        }
                        if (numComment != 0) {
                            mNumComment.setVisibility(View.VISIBLE);
                            mNumComment.setText(String.valueOf(numComment));
                        }
                        // With no stored user key, the upvote icon comes from the local upvote
                        // table keyed by guid; with one, from the server flag.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            if (((MainActivity) getActivity()).getDBManager().guidIsExist("upvote", String.valueOf(video.getGuid()))) {
                                mUpvote.setImageResource(R.drawable.thumbed_up);
                            } else {
                                mUpvote.setImageResource(R.drawable.thumb_up);
                            }
                        } else {
                            if (video.isIf_current_user_voted()) {
                                mUpvote.setImageResource(R.drawable.thumbed_up);
                            } else {
                                mUpvote.setImageResource(R.drawable.thumb_up);
                            }
                        }

                        //收藏图标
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
        // onPause is called directly so mAdapter.onPause runs before the popup or the login screen
        // appears.
        if (mList.size() > 0) {
            onPause();
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
            } else {
                Video video = (Video) mList.get(0);
                // Top-level comment: the video guid is the target and no father comment id is set,
                // unlike createComment.
                BtCreateCommentPopWindow window = new BtCreateCommentPopWindow(getContext(), video.getGuid() + "", "");
                window.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    @OnClick(R.id.upvote_layout)
    public void clickUpvote() {
        if (mList.size() > 0) {
            final Video video = (Video) mList.get(0);
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                // Passes the current vote state so setUpvoted toggles it: voted leads to delete,
                // not voted to post.
                setUpvoted(video, video.isIf_current_user_voted());
            } else {
                setUpvoted(video, ((MainActivity) getActivity()).getDBManager().guidIsExist("upvote", String.valueOf(video.getGuid())));
            }
        }
    }

    @OnClick(R.id.comment_layout)
    public void clickComment() {
        if (mList.size() > 0) {
            onPause();
            // Jumps to the comment block or the top, following seeCommentList.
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
                AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
            } else {
                final Video video = (Video) mList.get(0);
                // Toggles from the cached flag; icon and flag change only in onNext, so a failed
                // request leaves both as they were.
                if (video.isIf_current_user_bookmarked()) {
                    Api.createRX(UsuallyService.class).deleteBookmark(String.valueOf(video.getGuid()))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    mCollect.setImageResource(R.drawable.collect);
                                    video.setIf_current_user_bookmarked(false);
                                    BtToast.makeText("取消收藏");
                                }
                            });
                } else {
                    Api.createRX(UsuallyService.class).postBookmark(String.valueOf(video.getGuid()))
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

    AlertDialog alertDialog;

    @OnClick(R.id.share)
    public void clickShare() {
        if (mList.size() == 0) {
            return;
        }
        // Pauses the adapter before the share popup is shown over the whole view.
        onPause();
        BtShareVideoPopupWindow sharePopupWindow = new BtShareVideoPopupWindow(getContext(), ((Video) mList.get(0)), BtShareVideoPopupWindow.videoDetail);
        sharePopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        JSONObject json = new JSONObject();
        try {
            json.put("视频标题", ((Video) mList.get(0)).getTitle());
            json.put("guid", ((Video) mList.get(0)).getGuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends delete-like when isUpvoted, else post-like; on a non-error result it updates the icon,
     * the count label, the Video in slot 0 and, for logged-out users, the local upvote table. With
     * 1 upvote, unvoting gives 0 and hides the label; with 0, voting gives 1 and shows it.
     */
    private void setUpvoted(final Video video, boolean isUpvoted) {
        if (isUpvoted) {
            Api.createRX(UsuallyService.class).deleteLike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            // An error result returns early, so icon, count and flags stay
                            // unchanged.
                            if (objectResult.isError()) {
                                return;
                            }
                            mUpvote.setImageResource(R.drawable.thumb_up);
                            int upvoteNum = video.getNumber_of_upvotes();
                            upvoteNum = upvoteNum - 1;
                            mNumUpvote.setText(String.valueOf(upvoteNum));
                            if (upvoteNum <= 0) {
                                mNumUpvote.setVisibility(View.GONE);
                            } else {
                                mNumUpvote.setVisibility(View.VISIBLE);
                            }
                            ((Video) mList.get(0)).setIf_current_user_voted(false);
                            ((Video) mList.get(0)).setNumber_of_upvotes(upvoteNum);
                            // Logged-out votes are stored locally so onCompleted and clickUpvote
                            // can read them back by guid.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                ((MainActivity) getActivity()).getDBManager().deleteGuid("upvote", String.valueOf(video.getGuid()));
                            }
                        }
                    });
        } else {
            // Post-like path, mirroring the delete branch with the count going up by one.
            Api.createRX(UsuallyService.class).postlike(String.valueOf(video.getGuid()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            if (objectResult.isError()) {
                                return;
                            }
                            mUpvote.setImageResource(R.drawable.thumbed_up);
                            int upvoteNum = video.getNumber_of_upvotes();
                            upvoteNum = upvoteNum + 1;
                            mNumUpvote.setText(String.valueOf(upvoteNum));
                            if (upvoteNum > 0) {
                                mNumUpvote.setVisibility(View.VISIBLE);
                            }
                            ((Video) mList.get(0)).setIf_current_user_voted(true);
                            ((Video) mList.get(0)).setNumber_of_upvotes(upvoteNum);
                            // The guid is added to the local upvote table only when no user key is
                            // stored.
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
        // Releases the adapter's resources; EventBus unregistration pairs with the register in
        // onChildCreateView.
        mAdapter.onDestroy();
        EventBus.getDefault().unregister(this);
        mSubscriptions.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every direct onPause call in the click handlers passes through here to pause the
        // adapter.
        mAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only when this fragment is MainActivity's top fragment and restores the adapter's play
     * position from the event.
     */
    @Subscribe
    public void onFullScreenBack(FullScreenEvent event) {
        if (((MainActivity) getActivity()).getLastFragment() instanceof VideoDetailFragment) {
            mAdapter.setPlayPosition(event.getPosition());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the comment label by one from slot 0's count and empties the list; the Video's stored
     * count is not changed. Each CommentEvent also reaches onEventRefresh, which reloads from
     * offset 0.
     */
    @Subscribe
    public void onCommentSuccess(CommentEvent event) {
        if (event.getEventId() == CommentEvent.VIDEO_COMMENT_SUCCESS) {
            int number = ((Video) mList.get(0)).getNumber_of_comments();
            int newNumber = number + 1;
            if (newNumber != 0) {
                mNumComment.setVisibility(View.VISIBLE);
                mNumComment.setText(String.valueOf(newNumber));
            }
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives every CommentEvent, whatever its id, resetting offset and the helper before
     * reloading.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        offset = 0;
        mRecyclerViewUtil.reset();
        loadMore();
    }

    /**
     * Opens a reply popup: the event's tag is the target id and the carried Comment's id becomes
     * the father comment id.
     */
    @Subscribe
    public void createComment(ObjectEvent objectEvent) {
        if (mList.size() > 0) {
            String reachId = objectEvent.getTag();
            final Comment comment = (Comment) objectEvent.getObj();

            BtCreateCommentPopWindow window = new BtCreateCommentPopWindow(getContext(), reachId, "");
            window.setFatherCommentId(comment.getComment_id() + "");
            window.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Only the top VideoDetailFragment reacts. On mobile data it pauses playback and shows one
     * confirm dialog at a time; alertDialog is non-null while one is open, and both buttons and
     * the dismiss listener set it back to null so a later switch can prompt again.
     */
    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        if (((MainActivity) getContext()).getLastFragment() instanceof VideoDetailFragment) {
            if (event.getType() == NetworkChangeEvent.MOBILE) {
                if (alertDialog == null) {
                    mAdapter.pausePlay();
                    alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("播放将消耗流量，还要继续播放吗？")
                            .setPositiveButton("继续播放",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            mAdapter.setPlay();
                                            alertDialog = null;
                                        }
                                    }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mAdapter.setPlayStop();
                                    alertDialog = null;
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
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
