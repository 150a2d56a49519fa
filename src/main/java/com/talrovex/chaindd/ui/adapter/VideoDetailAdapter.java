/*
 * Feeds a RecyclerView that shows one video's detail row, its comments and a trailing load-more
 * row, and drives one ExoPlayer that is placed into the detail row on demand. mList holds the
 * Video at index 0 and, once comments arrive, a NewComment at index 1. getItemCount reads both and
 * caches the comment map, id list and entity id, which getItemViewType and onBindViewHolder then
 * use. Tapping the detail image attaches the shared player layout and loads a fetched HTML page
 * into the row's web view. That web view exposes JsCallback, whose JSON URL list mHandler turns
 * into a concatenated media source on the main thread. Public pause, stop, play and seek methods
 * let the host drive the same player, and onDestroy releases it.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.FullScreenExoPlayerActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.ui.adapter.viewholder.CommentViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.EmptyCommentViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.CommentUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtNewCommentPopWindow;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: video detail recyclerview adapter
 */

public class VideoDetailAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any type
     * other than detail, comment or empty comment gets the progress row.
     */
    private static int ITEM_DETAIL = 0;
    private static int ITEM_COMMENT = 1;
    private static int ITEM_PROGRESSBAR = 2;
    private static int ITEM_EMPTY_COMMENT = 3;

    /**
     * Supplies isLoadAll for the progress row; it must be set before a progress row binds, unless
     * a NewComment is present whose id count is not a multiple of ten.
     */
    private RecyclerViewUtil mRecyclerViewUtil;

    private Context mContext;
    /**
     * Index 0 holds the Video and index 1, when present, the NewComment; getItemCount casts both
     * by position.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * newComment, comments and commentIds are overwritten from mList index 1 on every getItemCount
     * call, so they reflect a new list only after the count has been asked for.
     */
    private NewComment newComment;
    private HashMap<String, Comment> comments = new HashMap<>();
    private List<String> commentIds = new ArrayList<>();

    /**
     * Written by each TopViewHolder constructor as screen width and a 16:9 height, then used as
     * the override size for GIF banners.
     */
    int width, height;
    /**
     * This adapter's own player, which its onDestroy releases.
     */
    public SimpleExoPlayer mPlayer;
    /**
     * Set when the detail row binds; the comment and empty-comment click handlers read its guid,
     * so they rely on row 0 having been bound first.
     */
    Video video;
    /**
     * mMediaSources and mUrls are rebuilt by mHandler from the JSON URL list; mUrls is also handed
     * to the full-screen activity.
     */
    MediaSource[] mMediaSources;
    DefaultBandwidthMeter mBandwidthMeter;
    String[] mUrls;
    ConcatenatingMediaSource mConcatenatingMediaSource;
    /**
     * One player layout for the whole adapter; it is moved into the detail row's image container
     * when that container is tapped.
     */
    PlayerHolder mPlayerHolder;
    private int entity_guid;
    /**
     * Turns true once the user confirms playback on a mobile network, so later taps skip the
     * dialog; the stop button sets it back to false.
     */
    boolean isMobilePlay = false;

    public VideoDetailAdapter(Context mContext) {
        this.mContext = mContext;
        // Builds the player and its view right away, so the adapter owns a live player from
        // construction until onDestroy.
        init();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil mRecyclerViewUtil) {
        this.mRecyclerViewUtil = mRecyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DETAIL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_one, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == ITEM_COMMENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_comment_item, parent, false);
            return new CommentViewHolder(view, comments);
        } else if (viewType == ITEM_EMPTY_COMMENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_comment, parent, false);
            return new EmptyCommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            final TopViewHolder topViewHolder = (TopViewHolder) holder;
            // A TopViewHolder is only created for view type detail, which getItemViewType gives
            // only to position 0, so this reads the Video.
            video = (Video) mList.get(position);

            if (!TextUtils.isEmpty(video.getBanner())) {
                // URLs containing .gif are loaded as animated GIFs at the TopViewHolder's width
                // and height, center-cropped and never disk-cached; other banners go through
                // GlideUtil.
                if (video.getBanner().contains(".gif")) {
                    GlideApp.with(mContext).asGif().load(video.getBanner()).override(width, height).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(topViewHolder.mImg);
                } else {
                    GlideUtil.loadPic(mContext, video.getBanner(), topViewHolder.mImg);
                }
            } else {
                // Clearing the drawable keeps a reused holder from showing an earlier banner when
                // this video has none.
                topViewHolder.mImg.setImageDrawable(null);
            }

            topViewHolder.mTitle.setText(video.getTitle());
            // Scaled by 1000 as a long before formatting, e.g. 1700000000 becomes 1700000000000
            // with no int overflow.
            topViewHolder.mTime.setText(TimeUtil.newTimeDisparity(video.getTime_published() * 1000L));
            topViewHolder.mGroup.setText(video.getAuthors().getUsername());
            topViewHolder.mDuration.setText(TimeUtil.secondToTime(video.getDuration()));

            // A read count of zero or less hides the view instead of showing a number.
            if (video.getNumber_of_reads() > 0) {
                topViewHolder.mNumScan.setVisibility(View.VISIBLE);
                topViewHolder.mNumScan.setText(NumberUtil.getNumber(video.getNumber_of_reads()));
            } else {
                topViewHolder.mNumScan.setVisibility(View.GONE);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(video.getMain());

            // The link title is appended after the main text and made clickable over exactly its
            // own characters, e.g. main text of length 20 and a title of length 6 give a span from
            // 20 to 26.
            if (!TextUtils.isEmpty(video.getLink_title())) {
                builder.append(video.getLink_title());
                int colorStart = video.getMain().length();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Routing checks substrings in the order tag, user, .html, else the raw
                        // URL opens in a web view fragment, so a URL containing both tag and user
                        // takes the tag route; mContext must be a MainActivity.
                        String url = video.getLink_url();
                        if (url.contains("tag")) {
                            // The id is the text after the last slash, e.g. .../tag/42 gives 42;
                            // if it does not parse as an int, the link opens in a web view
                            // instead.
                            String id = url.substring(url.lastIndexOf("/") + 1, url.length());
                            try {
                                Integer integer = Integer.valueOf(Integer.parseInt(id));
                                TagFragment fragment = TagFragment.newInstance(String.valueOf(integer));
                                ((MainActivity) mContext).startFragment(fragment, TagFragment.class.getName());
                            } catch (NumberFormatException e) {
                                WebViewFragment fragment = WebViewFragment.newInstance(video.getLink_url());
                                ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            }
                        } else if (url.contains("user")) {
                            // The last path segment is passed on as the user id without parsing,
                            // e.g. .../user/abc gives abc.
                            String userID = url.substring(url.lastIndexOf("/") + 1, url.length());
                            AuthorFragment fragment = AuthorFragment.newInstance(userID);
                            ((MainActivity) mContext).startFragment(fragment, AuthorFragment.class.getName());
                        } else if (url.contains(".html")) {
                            String id = url.substring(url.lastIndexOf('/') + 1, url.indexOf(".htm"));
                            try {
                                ArticleContentFragment fragment = ArticleContentFragment.newInstance(id);
                                ((MainActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());
                            } catch (NumberFormatException e) {
                                WebViewFragment fragment = WebViewFragment.newInstance(video.getLink_url());
                                ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                            }
                        } else {
                            WebViewFragment fragment = WebViewFragment.newInstance(video.getLink_url());
                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        // Link text is drawn in the orange colour with no underline.
                        textPaint.setColor(ContextCompat.getColor(mContext, R.color.text_orange));
                        textPaint.setUnderlineText(false);
                    }
                }, colorStart, builder.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            topViewHolder.mMain.setText(builder);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            topViewHolder.mMain.setMovementMethod(LinkMovementMethod.getInstance());
            // Registers JsCallback for the page's scripts under the name js_callback; its video
            // method is how the URL list reaches the player.
            topViewHolder.mWebView.addJavascriptInterface(new JsCallback(), "js_callback");
            topViewHolder.mWebView.getSettings().setJavaScriptEnabled(true);

            topViewHolder.mImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On a mobile network the first tap only shows a confirm dialog and returns;
                    // nothing is attached or fetched until the user confirms.
                    if (NetWorkCheckUtil.getInstance().isMobile() && isMobilePlay == false) {
                        new AlertDialog.Builder(mContext).setMessage("播放将消耗流量，还要继续播放吗？").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                setPlay();
                                // This flag must be set before performClick re-enters this
                                // handler; otherwise the dialog would show again instead of the
                                // player being attached.
                                isMobilePlay = true;
                                topViewHolder.mImgLayout.performClick();
                            }
                        }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Pauses, hides the player view and detaches the shared layout
                                // from its row.
                                setPlayStop();
                                isMobilePlay = false;
                            }
                        }).create().show();
                        return;
                    }
                    // A view can have only one parent, so the shared layout is removed from any
                    // earlier container before being added here; addView would throw otherwise.
                    mPlayerHolder.playerLayout.setVisibility(View.VISIBLE);
                    if (mPlayerHolder.playerLayout.getParent() != null) {
                        ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);

                    }
                    topViewHolder.mImgLayout.addView(mPlayerHolder.playerLayout);

                    // The response is HTML loaded into the hidden web view; on failure a message is
                    // shown and the player area is hidden.
                    Api.createApi(VideoService.class).getVideo(video.getGuid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    BtToast.makeText("失败");
                                    mPlayerHolder.playerLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onNext(String s) {
                                    // observeOn delivers this on the main thread, where the
                                    // WebView may be touched.
                                    topViewHolder.mWebView.loadData(s, "text/html", "utf-8");
                                }
                            });
                }
            });
        } else if (getItemViewType(position) == ITEM_COMMENT) {
            final CommentViewHolder commentHolder = (CommentViewHolder) holder;
            // Comment rows start at position 1, so position p reads id p-1; an id like 12-34
            // splits into a chain whose last part, 34, keys the comments map, and a chain of more
            // than one part fills the parent list.
            List<String> ids = Arrays.asList(newComment.getCommentIds().get(position - 1).split("-"));
            if (ids.size() > 1) {
                commentHolder.parentComments.setVisibility(View.VISIBLE);
                commentHolder.parentCommentAdapter.setList(ids);
            } else {
                commentHolder.parentComments.setVisibility(View.GONE);
            }
            final Comment comment = comments.get(ids.get(ids.size() - 1));
            // If the map has no entry for that id, the rest of the binding is skipped.
            if (comment == null)
                return;
            // Only the first comment row shows the comment header layout.
            if (position == 1) {
                commentHolder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentHolder.commentLayout.setVisibility(View.GONE);
            }
            commentHolder.leaveAMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens comment creation for the video's guid, read from the field set when
                    // row 0 bound.
                    CommentUtil.createComment(view, video.getGuid() + "", "");
                }
            });
            // Zero upvotes hides the count.
            if (comment.getNumber_of_upvotes() == 0) {
                commentHolder.numberOfLike.setVisibility(View.GONE);
            } else {
                commentHolder.numberOfLike.setVisibility(View.VISIBLE);
                commentHolder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");
            }
            // Upvoted comments get a green filled circle with a white count and icon; others get a
            // gray outline with a dark count and a gray icon.
            if (comment.isIf_current_user_upvoted()) {
                commentHolder.like.setBackgroundResource(R.drawable.green_solid_circle);
                commentHolder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                commentHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
            } else {
                commentHolder.like.setBackgroundResource(R.drawable.gray_stroke_circle);
                commentHolder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                commentHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
            }
            if (comment.isIs_comment_stared()) {
                commentHolder.isStar.setVisibility(View.VISIBLE);
            } else {
                commentHolder.isStar.setVisibility(View.GONE);
            }
            final User author = comment.getUser();
            boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
            // The avatar is loaded only when the wifi-only image setting is off or the device is
            // on wifi; otherwise it is cleared.
            if (!SharedPMananger.getInstance().getIsOnlyWifiLoadImg() || isWifi) {
                if (author != null) {
                    // A user guid of "0" gets a fixed avatar drawable and, further down, no avatar
                    // click handler.
                    if ("0".equals(author.getUser_guid())) {
                        commentHolder.avatar.setImageResource(R.drawable.avatar_zero);
                    } else {
                        if (TextUtils.isEmpty(author.getAvatar())) {
                            // Without an avatar URL, a drawable resource is chosen from the user
                            // guid.
                            commentHolder.avatar.setImageResource(Utils.getInstance().getAvatar(author.getUser_guid()));
                        } else {
                            GlideUtil.loadPic(mContext, author.getAvatar(), commentHolder.avatar);
                        }
                    }
                    commentHolder.author.setText(author.getUsername());
                }
            } else {
                commentHolder.avatar.setImageDrawable(null);
                commentHolder.author.setText(author != null ? author.getUsername() : "");
            }
            // The listener is cleared in the other case, so a reused holder does not open the
            // previous author's page.
            if (author != null && !"0".equals(author.getUser_guid())) {
                commentHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthorFragment fragment = AuthorFragment.newInstance(author.getUser_guid());
                        ((MainActivity) mContext).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });
            } else {
                commentHolder.avatar.setOnClickListener(null);
            }
            commentHolder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured comment's flag chooses vote or cancel. On success, the map
                    // entry for its id gets the new flag and a count one higher or lower, e.g. 4
                    // becomes 5 on a vote. The whole list is then rebound. An error result changes
                    // nothing.
                    if (!comment.isIf_current_user_upvoted()) {
                        Api.createRX(CommentService.class).vote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                if (objectResult.isError()) {
                                    return;
                                }
                                comments.get(comment.getComment_id() + "").setIf_current_user_upvoted(true);
                                comments.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        Api.createRX(CommentService.class).cancelVote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                if (objectResult.isError()) {
                                    return;
                                }
                                comments.get(comment.getComment_id() + "").setIf_current_user_upvoted(false);
                                comments.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // Scaled by 1000 as a long, as in the detail row.
            commentHolder.time.setText(TimeUtil.newTimeDisparity(comment.getTime_created() * 1000L));
            commentHolder.authorTag.setVisibility(View.GONE);
            commentHolder.commentContent.setText(comment.getComment());
            commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pop window opens only when a NewComment is present in mList, and it gets
                    // the entity guid cached by getItemCount.
                    if (mList.size() > 1)
                        new BtNewCommentPopWindow(mContext, comment, entity_guid + "").showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        } else if (getItemViewType(position) == ITEM_EMPTY_COMMENT) {
            // With no comment ids this holder fills every position after the detail row.
            EmptyCommentViewHolder emptyViewHolder = (EmptyCommentViewHolder) holder;
            emptyViewHolder.mWriteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentUtil.createComment(view, video.getGuid() + "", "");
                }
            });
        } else {
            // This reads as (a NewComment is present and its id count is not a multiple of ten) or
            // the util reports all loaded. With 23 ids, 23 % 10 = 3, so the list counts as fully
            // loaded. With 20 ids, the util's isLoadAll decides.
            if (newComment != null && newComment.getCommentIds().size() % 10 != 0 || mRecyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            }
        }
    }

    /**
     * Replaces the list reference only and notifies no observer; the next getItemCount call picks
     * up the new Video and NewComment.
     */
    public void setList(List<Object> list) {
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the detail row. With no comment ids, every later position is the
        // empty-comment row. Otherwise the last position is the progress row and the ones in
        // between are comments, e.g. 3 ids give detail, comment, comment, comment, progress.
        if (position == 0)
            return ITEM_DETAIL;
        // commentIds holds whatever the last getItemCount call cached.
        if (commentIds.size() == 0)
            return ITEM_EMPTY_COMMENT;
        if (position == getItemCount() - 1) {
            return ITEM_PROGRESSBAR;
        } else {
            return ITEM_COMMENT;
        }
    }

    @Override
    public int getItemCount() {
        // With a NewComment the count is the ids plus detail and progress rows (3 ids give 5);
        // with only the Video it is 2, detail plus an empty-comment row; an empty list gives 0.
        int result = 0;
        if (mList.size() > 1) {
            // Caches the NewComment, entity guid, comment map and id list as a side effect;
            // getItemViewType and onBindViewHolder read these fields.
            newComment = (NewComment) mList.get(1);
            entity_guid = ((Video) mList.get(0)).getGuid();
            comments = newComment.getComments();
            commentIds = newComment.getCommentIds();
            result = commentIds.size() + 2;
        } else if (mList.size() == 1) {
            result = mList.size() + 1;
        } else {
            result = mList.size();
        }
        return result;
    }

    /**
     * Seeks to the given position in milliseconds and resumes; the player must not have been
     * released yet.
     */
    public void setPlayPosition(long position) {
        mPlayer.seekTo(position);
        mPlayer.setPlayWhenReady(true);
    }


    /**
     * Holder for the detail row; its views are bound by the generated ViewBinding class through
     * ButterKnife.bind.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img)
        ImageView mImg;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_time)
        TextView mTime;
        @BindView(R.id.id_group)
        TextView mGroup;
        @BindView(R.id.id_main)
        TextView mMain;
        @BindView(R.id.id_img_layout)
        FrameLayout mImgLayout;
        @BindView(R.id.webview)
        WebView mWebView;
        @BindView(R.id.id_play)
        ImageView mPlay;
        @BindView(R.id.id_duration)
        TextView mDuration;
        @BindView(R.id.id_num_scan)
        TextView mNumScan;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Runs once per holder: stores screen width and a 16:9 height in the adapter's fields,
            // e.g. a width of 1080 gives 607 by integer division, and fixes the image container to
            // that size.
            width = ScreenSizeUtil.getScreenWidth(mContext);
            height = width * 9 / 16;
            mImgLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }

    private void init() {
        // The bandwidth meter feeds adaptive track selection here and is reused by the data source
        // factory that mHandler builds later.
        mBandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        // The player view gets the same 16:9 size as the image container and keeps a fixed height
        // when resizing.
        int width = ScreenSizeUtil.getScreenWidth(mContext);
        int height = width * (9) / 16;
        mPlayerHolder = new PlayerHolder();
        mPlayerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mPlayerHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        mPlayerHolder.playerLayout.setVisibility(View.GONE);
        mPlayerHolder.playerView.setUseController(true);
        // The full-screen button pauses playback and passes the current position and the URL list
        // to FullScreenExoPlayerActivity in a Bundle stored under the extra "bundle".
        ImageView mFullScreen = (ImageView) mPlayerHolder.playerView.findViewById(R.id.exo_full_screen);
        mFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer.setPlayWhenReady(false);
                FullScreenExoPlayerActivity activity = new FullScreenExoPlayerActivity();
                Intent intent = new Intent();
                intent.setClass(mContext, activity.getClass());
                Bundle bundle = new Bundle();
                bundle.putLong("position", mPlayer.getCurrentPosition());
                bundle.putStringArray("urls", mUrls);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
        // The play and pause buttons swap their own visibility; onPause reads which one is visible
        // to know whether playback is on.
        mPlayerHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerHolder.playButton.setVisibility(View.GONE);
                mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(true);
            }
        });

        mPlayerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerHolder.pauseButton.setVisibility(View.GONE);
                mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(false);
            }
        });

        mPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // The play and pause buttons are swapped by hand. The visible one records the play
                // state that onPause reads. The spinner shows only once playback has caught up
                // with the buffered data.
                if (!isLoading) {
                    mPlayerHolder.pauseButton.setVisibility(mPlayer.getPlayWhenReady() ? View.VISIBLE : View.GONE);
                    mPlayerHolder.playButton.setVisibility(mPlayer.getPlayWhenReady() ? View.GONE : View.VISIBLE);
                    mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                } else if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering shows the spinner only once playback has reached the buffered
                // position. Ended clears playWhenReady. Idle and ready both show the pause button
                // and hide the spinner.
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        if (mPlayer.getBufferedPosition() <=
                                mPlayer.getCurrentPosition()) {
                            mPlayerHolder.pauseButton.setVisibility(View.GONE);
                            mPlayerHolder.playButton.setVisibility(View.GONE);
                            mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ExoPlayer.STATE_ENDED:
                        mPlayer.setPlayWhenReady(false);
                        break;
                    default:
                        mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                        mPlayerHolder.playButton.setVisibility(View.GONE);
                        mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // Any change of playback parameters pauses playback.
                mPlayer.setPlayWhenReady(false);
            }
        });
        // Controls hide after 10000 ms, i.e. 10 seconds, without interaction.
        mPlayerHolder.playerView.setControllerShowTimeoutMs(10000);
        mPlayerHolder.playerView.setPlayer(mPlayer);
    }

    /**
     * Pauses only if the pause button is visible, meaning playback was on, and swaps the buttons
     * so the UI matches; a null holder or player is tolerated.
     */
    public void onPause() {
        if (mPlayerHolder != null) {
            if (mPlayer != null) {
                if (mPlayerHolder.pauseButton.getVisibility() == View.VISIBLE) {
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                    mPlayer.setPlayWhenReady(false);
                }
            }
        }
    }

    public void onDestroy() {
        // Once released, the player cannot be prepared again, so the other playback methods have
        // nothing usable after this.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * Pauses without touching the play and pause buttons, unlike onPause.
     */
    public void pausePlay() {
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * Bridge object for page scripts. Its calls arrive on a WebView background thread, so it only
     * checks success and posts the raw JSON to mHandler. A missing success key or bad JSON throws
     * JSONException, which is printed and dropped.
     */
    class JsCallback {
        @JavascriptInterface
        public void video(String s) {
            try {
                JSONObject jsonObject =
                        new JSONObject(s);
                int success = jsonObject.getInt("success");
                if (success == 1) {
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle data = new Bundle();
                    data.putString("json", s);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                } else {
                    BtToast.makeText("失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main looper, so the player is prepared on the main thread. It takes the first
     * inner array of urls, e.g. {"urls":[["a","b"]]} yields two sources, keeps them in mUrls for
     * full screen, then prepares and starts.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String json = data.getString("json");
            try {
                JSONObject object = new JSONObject(json);
                JSONArray urlsArray = object.getJSONArray("urls");
                // Only the first inner array is used; any later arrays in urls are not read.
                JSONArray jsonArray = urlsArray.getJSONArray(0);

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "ExoPlayerDemo"), mBandwidthMeter);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mMediaSources = new MediaSource[jsonArray.length()];
                mUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.getString(i);
                    mUrls[i] = url;
                    Uri uri = Uri.parse(url);
                    MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                    mMediaSources[i] = mediaSource;
                }
                // Concatenation plays the URLs back to back as one timeline, a then b in the
                // example above.
                mConcatenatingMediaSource = new ConcatenatingMediaSource(mMediaSources);
                mPlayer.prepare(mConcatenatingMediaSource);
                mPlayer.setPlayWhenReady(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Holds the one inflated player layout and its controls; the play and pause buttons are looked
     * up inside the player view and given the app's drawables.
     */
    private class PlayerHolder {
        SimpleExoPlayerView playerView;
        View playerLayout;
        ImageView playButton, pauseButton;
        LinearLayout loadingLayout;

        PlayerHolder() {
            // Inflated with no parent, so it can be added to whichever image container is tapped
            // later.
            playerLayout = LayoutInflater.from(mContext).inflate(R.layout.video_player, null);
            playerView = (SimpleExoPlayerView) playerLayout.findViewById(R.id.player);
            playButton = (ImageView) playerView.findViewById(R.id.exo_play);
            playButton.setImageResource(R.drawable.video_play);
            pauseButton = (ImageView) playerView.findViewById(R.id.exo_pause);
            pauseButton.setImageResource(R.drawable.video_pause);
            loadingLayout = (LinearLayout) playerLayout.findViewById(R.id.loading_layout);
        }
    }

    /**
     * Pauses, hides the player view and detaches the layout; setPlay shows the view again but does
     * not reattach it, which the image-layout click handler does.
     */
    public void setPlayStop() {
        mPlayer.setPlayWhenReady(false);
        mPlayerHolder.playerView.setVisibility(View.GONE);
        if (mPlayerHolder.playerLayout.getParent() != null) {
            ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
        }
    }

    /**
     * Sets playWhenReady even before a source is prepared; mHandler sets it again right after
     * prepare.
     */
    public void setPlay() {
        mPlayer.setPlayWhenReady(true);
        mPlayerHolder.playerView.setVisibility(View.VISIBLE);
    }
}
