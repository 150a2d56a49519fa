/*
 * Drives a RecyclerView screen for one video. Row 0 shows the video's details and an inline
 * player, and the other rows show its comments, a loading row, or a prompt when there are no
 * comment ids. The list given to setList holds the Video at index 0 and, once loaded, a NewComment
 * at index 1. getItemCount reads that list and caches the comment ids and map that getItemViewType
 * and onBindViewHolder then use. A single ExoPlayer and its view are built in init, shared by the
 * adapter, and moved into the top row when it is tapped. A tap also fetches an HTML page into the
 * row's WebView, whose script reports the stream URLs through js_callback, and mHandler then
 * prepares the player with them on the main thread.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.FullScreenExoPlayerActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.fragment.mine.TagFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.OkHttpClientProvider;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.converter.ToStringConverterFactory;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.util.CommentUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.viewholder.CommentViewHolder;
import com.talrovex.chaindd.viewholder.EmptyCommentViewHolder;
import com.talrovex.chaindd.widget.BtNewCommentPopWindow;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; any code other
     * than 0, 1 and 3 falls to the progress bar layout.
     */
    private static int ITEM_DETAIL = 0;
    private static int ITEM_COMMENT = 1;
    private static int ITEM_PROGRESSBAR = 2;
    private static int ITEM_EMPTY_COMMENT = 3;
    /**
     * Index 0 holds the Video and index 1, when present, the NewComment; setList replaces the
     * whole list.
     */
    private List<Object> mList = new ArrayList<Object>();
    private Context mContext;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Comment lookup by id string, and the ordered id chains; getItemCount reassigns both from the
     * NewComment on every call while the list has two entries.
     */
    private HashMap<String, Comment> comments = new HashMap<>();
    private List<String> commentIds = new ArrayList<>();
    private NewComment newComment;
    /**
     * Guid of the video at index 0, cached in getItemCount and passed as text to the comment
     * popup.
     */
    private int entity_guid;
    /**
     * Banner size in pixels, written by each TopViewHolder constructor and used as the GIF
     * override size.
     */
    int width;
    int height;
    /**
     * The Video last bound in the top row; comment and empty-comment click handlers read its guid,
     * so they depend on row 0 having been bound.
     */
    Video video;
    /**
     * The one player for this adapter, created in init and released by onDestroy.
     */
    public SimpleExoPlayer mPlayer;
    DefaultBandwidthMeter mBandwidthMeter;
    PlayerHolder mPlayerHolder;
    ConcatenatingMediaSource mConcatenatingMediaSource;
    /**
     * One media source and one URL per stream from the latest page callback; mUrls is what the
     * full-screen button hands on.
     */
    MediaSource[] mMediaSources;
    String[] mUrls;
    /**
     * Becomes true once the user agrees to play over a mobile network, and only the stop choice
     * sets it back to false.
     */
    boolean isMobilePlay = false;

    /**
     * Bound to the main looper, so player preparation runs on the UI thread whatever thread
     * JsCallback.video posts from.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bundle carries the raw JSON reported by the page, shaped like
            // {"success":1,"urls":[["a","b"]]}; only the first inner array is used.
            String json = msg.getData().getString("json");
            try {
                JSONObject object = new JSONObject(json);
                JSONArray urls = object.getJSONArray("urls").getJSONArray(0);
                // Shares the bandwidth meter with the adaptive track selector from init, so
                // measured throughput feeds track selection.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext,
                        "ExoPlayerDemo"), mBandwidthMeter);
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mMediaSources = new MediaSource[urls.length()];
                mUrls = new String[urls.length()];
                // Each URL becomes its own extractor source, in array order, and is also kept in
                // mUrls at the same index.
                for (int i = 0; i < urls.length(); i++) {
                    String url_item = urls.getString(i);
                    mUrls[i] = url_item;
                    Uri mp4VideoUri = Uri.parse(url_item);
                    MediaSource mediasource =
                            new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);
                    mMediaSources[i] = mediasource;
                }
                // Concatenation plays the parts back to back as one timeline; preparing again
                // replaces whatever source the player held before.
                mConcatenatingMediaSource = new ConcatenatingMediaSource(mMediaSources);
                mPlayer.prepare(mConcatenatingMediaSource);
                mPlayer.setPlayWhenReady(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * mContext must be assigned before init runs, because PlayerHolder inflates its views with it.
     */
    public VideoDetailAdapter(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Consulted when the progress row is bound.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_DETAIL) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_one, parent, false);
            holder = new TopViewHolder(v);
        } else if (viewType == ITEM_COMMENT) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.video_comment_item, parent, false);
            holder = new CommentViewHolder(v, comments);
        } else if (viewType == ITEM_EMPTY_COMMENT) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_empty_comment, parent, false);
            holder = new EmptyCommentViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The top row is matched by holder class; the other rows are matched by view type.
        if (holder instanceof TopViewHolder) {
            final TopViewHolder topViewHolder = (TopViewHolder) holder;
            // Overwrites the shared video field, which later click handlers read.
            video = (Video) mList.get(position);
            // An empty banner clears the image, so a recycled holder does not keep showing an
            // earlier banner.
            if (!TextUtils.isEmpty(video.getBanner())) {
                // GIF banners are decoded as animated GIFs at the 16:9 banner size without disk
                // caching; other images use Glide's defaults.
                if (video.getBanner().contains(".gif")) {
                    Glide.with(mContext)
                            .load(video.getBanner())
                            .asGif()
                            .override(width, height)
                            .dontAnimate()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(((TopViewHolder) holder).mImg);
                } else {
                    Glide.with(mContext)
                            .load(video.getBanner())
                            .into(((TopViewHolder) holder).mImg);
                }
            } else {
                ((TopViewHolder) holder).mImg.setImageDrawable(null);
            }
            topViewHolder.mTitle.setText(video.getTitle());
            // Seconds times 1000L gives milliseconds in long arithmetic; in int, a value such as
            // 1,500,000,000 times 1000 would overflow.
            topViewHolder.mTime.setText(TimeUtil.newTimeDisparity(video.getTime_published() * 1000L));
            topViewHolder.mGroup.setText(video.getAuthors().getUsername());
            topViewHolder.mDuration.setText(TimeUtil.secondToTime(video.getDuration()));
            // A read count of zero or less hides the counter.
            if (video.getNumber_of_reads() > 0) {
                topViewHolder.mNumScan.setVisibility(View.VISIBLE);
                topViewHolder.mNumScan.setText(NumberUtil.getNumber(video.getNumber_of_reads()));
            } else {
                topViewHolder.mNumScan.setVisibility(View.GONE);
            }
            // The body is the main text followed by the link title: main "abc" and link "xyz" give
            // "abcxyz", with the span over 3..6.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(video.getMain());
            if (!TextUtils.isEmpty(video.getLink_title())) {
                sb.append(video.getLink_title());
                int start = video.getMain().length();
                // Routes the link by substring, tested in the order tag, user, .html, and anything
                // else opens in a WebViewFragment; every branch casts mContext to MainActivity.
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        String linkUrl = video.getLink_url();
                        if (linkUrl.contains("tag")) {    //如果是标签类
                            // Takes the text after the last slash, so ".../tag/42" gives "42"; a
                            // tail that is not a number falls back to the web view.
                            String guidString = linkUrl.substring(linkUrl.lastIndexOf("/") + 1, linkUrl.length());
                            try {
                                Integer guid = Integer.parseInt(guidString);
                                TagFragment fragment = new TagFragment();
                                fragment.setTag_guid(guid);
                                ((MainActivity) mContext).startFragment(fragment, TagFragment.class.getName());
                            } catch (NumberFormatException e) {
                                WebViewFragment fragment = WebViewFragment.newInstance(video.getLink_url());
                                ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");

                            }
                        } else if (linkUrl.contains("user")) { //如果是作者类
                            // The user id is passed as the raw text after the last slash, without
                            // parsing.
                            String guidString = linkUrl.substring(linkUrl.lastIndexOf("/") + 1, linkUrl.length());
                            AuthorFragment fragment = AuthorFragment.newInstance(guidString);
                            ((MainActivity) mContext).startFragment(fragment, AuthorFragment.class.getName());

                        } else if (linkUrl.contains(".html")) {    //如果是文章类
                            // Takes the text between the last slash and ".htm", so ".../123.html"
                            // gives "123".
                            String guidString = linkUrl.substring(linkUrl.lastIndexOf('/') + 1, linkUrl.indexOf(".htm"));
                            try {
                                ArticleContentFragment fragment = ArticleContentFragment.newInstance(guidString);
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
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext,
                                R.color.text_orange));
                        ds.setUnderlineText(false);
                    }
                };
                // The span runs from the end of the main text to the end of the builder, so it
                // covers just the link title.
                sb.setSpan(clickableSpan, start, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            topViewHolder.mMain.setText(sb);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            topViewHolder.mMain.setMovementMethod(LinkMovementMethod.getInstance());
            // The loaded page reports stream URLs by calling js_callback.video, which needs
            // JavaScript enabled; each bind adds the interface again under the same name.
            topViewHolder.mWebView.addJavascriptInterface(new JsCallback(), "js_callback");
            topViewHolder.mWebView.getSettings().setJavaScriptEnabled(true);
            // On a mobile network the dialog is shown only until the user chooses to continue. The
            // player is attached and the page is requested only after the user continues; "stop"
            // detaches the player.
            topViewHolder.mImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkCheckUtil.getInstance().isMobile()) {
                        if(!isMobilePlay){
                            new AlertDialog.Builder(mContext)
                                    .setMessage("播放将消耗流量，还要继续播放吗？")
                                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isMobilePlay=true;
                                            setPlay();
                                            // Runs this listener again now that isMobilePlay is
                                            // true, so it skips the dialog and attaches the
                                            // player.
                                            topViewHolder.mImgLayout.performClick();

                                        }
                                    })
                                    .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The flag stays false, so the next tap shows the
                                            // dialog again.
                                            setPlayStop();
                                            isMobilePlay=false;
                                        }
                                    }).create().show();
                            return;
                        }

                    }
                    // The shared player layout can have only one parent, so it is removed from any
                    // earlier row before it is added here; addView would throw otherwise.
                    mPlayerHolder.playerLayout.setVisibility(View.VISIBLE);
                    if (mPlayerHolder.playerLayout.getParent() != null) {
                        ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
                    }
                    topViewHolder.mImgLayout.addView(mPlayerHolder.playerLayout);
                    // A new Retrofit instance is built on each tap, with a converter that returns
                    // the response body as a String.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Constants.BASE_URL)
                            .client(OkHttpClientProvider.get())
                            .addConverterFactory(new ToStringConverterFactory())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    //根据video的id获取HTML并且加载到webview中
                    retrofit.create(VideoService.class).getVideo(video.getGuid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                // On failure the player is hidden again and a toast is shown; the
                                // WebView keeps its old content.
                                @Override
                                public void onError(Throwable e) {
                                    mPlayerHolder.playerLayout.setVisibility(View.GONE);
                                    BtToast.makeText("失败");
                                }

                                @Override
                                public void onNext(String s) {
                                    // The loaded HTML runs its script, which calls
                                    // JsCallback.video with the stream list.
                                    topViewHolder.mWebView.loadData(s, "text/html", "utf-8");
                                }
                            });
                }
            });

        } else if (getItemViewType(position) == ITEM_COMMENT) {
            // Comment rows start at position 1, so position p reads id chain p-1.
            final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // Each entry is a dash-separated chain such as "12-34". More than one id shows the
            // parent chain, and the last id ("34") is the comment itself.
            String[] idsArray = newComment.getCommentIds().get(position - 1).split("-");
            final List<String> ids = Arrays.asList(idsArray);
            if (ids.size() > 1) {
                commentViewHolder.parentComments.setVisibility(View.VISIBLE);
                commentViewHolder.parentCommentAdapter.setList(ids);
            } else {
                commentViewHolder.parentComments.setVisibility(View.GONE);
            }
            final Comment comment = comments.get(ids.get(ids.size() - 1));
            // If the id is missing from the map, nothing below is rebound and the holder's views
            // stay as they were.
            if (comment != null) {
                // Only the first comment row shows the header layout with the leaveAMessage
                // button.
                if (position == 1) {
                    commentViewHolder.commentLayout.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.commentLayout.setVisibility(View.GONE);
                }
                commentViewHolder.leaveAMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentUtil.createComment(v, video.getGuid() + "", "");
                    }
                });

                //点赞
                if (comment.getNumber_of_upvotes() == 0) {
                    // A zero count hides the number rather than showing 0.
                    commentViewHolder.numberOfLike.setVisibility(View.GONE);
                } else {
                    commentViewHolder.numberOfLike.setVisibility(View.VISIBLE);
                    commentViewHolder.numberOfLike.setText(comment.getNumber_of_upvotes() + "");
                }
                // An upvoted comment gets a green filled circle with white text and icon; others
                // get a grey outline.
                if (comment.isIf_current_user_upvoted()) {
                    commentViewHolder.like.setBackgroundResource(R.drawable.green_solid_circle);
                    commentViewHolder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    commentViewHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
                } else {
                    commentViewHolder.like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    commentViewHolder.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.title_black));
                    commentViewHolder.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
                }
                if (comment.isIs_comment_stared()) {
                    commentViewHolder.isStar.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.isStar.setVisibility(View.GONE);
                }
                //设置头像
                final User author = comment.getUser();
                boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
                boolean isOnlyWifiLoadImg = SharedPMananger.getInstance().getIsOnlyWifiLoadImg();
                // The avatar and name are set when the user exists. A network avatar is loaded only
                // when image loading is allowed (the Wi-Fi-only setting is off, or Wi-Fi is
                // connected); otherwise a local avatar is used. Without a user these views are left
                // untouched.
                if (author != null) {

                    // Guid "0" always gets the fixed zero avatar and, below, no author click.
                    if (author.getUser_guid().equals("0")) {
                        commentViewHolder.avatar.setImageResource(R.drawable.avatar_zero);
                    } else if ((!isOnlyWifiLoadImg || isWifi) && !TextUtils.isEmpty(author.getAvatar())) {
                        GlideUtil.loadPic(mContext, author.getAvatar(), commentViewHolder.avatar);
                    } else {
                        commentViewHolder.avatar.setImageResource(Utils.getInstance().getAvatar(author.getUser_guid()));
                    }
                    commentViewHolder.author.setText(author.getUsername());
                }
                // The avatar listener is set or cleared on every bind, so a recycled holder never
                // keeps an earlier author's handler.
                if (author != null && !author.getUser_guid().equals("0")) {
                    commentViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入作者中心
                            AuthorFragment fragment = AuthorFragment.newInstance(author.getUser_guid());
                            ((MainActivity) mContext).startFragment(fragment, AuthorFragment.class.getName());
                        }
                    });
                } else {
                    commentViewHolder.avatar.setOnClickListener(null);
                }
                //点赞接口的调用以及各种View的变化
                commentViewHolder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chooses vote or cancel from the captured comment's current flag; on a
                        // result without error, the map entry is updated and the whole list is
                        // rebound.
                        if (!comment.isIf_current_user_upvoted()) {
                            Api.createRX(CommentService.class)
                                    .vote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> stringResult) {
                                    if (stringResult.isError()) {
                                        return;
                                    }
                                    comments.get(comment.getComment_id() + "").setIf_current_user_upvoted(true);
                                    // The new count is the captured comment's count plus one, so 4
                                    // becomes 5; an error result changes nothing.
                                    comments.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() + 1);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            Api.createRX(CommentService.class)
                                    .cancelVote(comment.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> stringResult) {
                                    if (stringResult.isError()) {
                                        return;
                                    }
                                    // The same update in reverse: the flag is cleared and the
                                    // count drops by one.
                                    comments.get(comment.getComment_id() + "").setIf_current_user_upvoted(false);
                                    comments.get(comment.getComment_id() + "").setNumber_of_upvotes(comment.getNumber_of_upvotes() - 1);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                commentViewHolder.time.setText(TimeUtil.newTimeDisparity(comment.getTime_created() * 1000L));
                // authorTag is always hidden in this list.
                commentViewHolder.authorTag.setVisibility(View.GONE);
                commentViewHolder.commentContent.setText(comment.getComment());
                commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup opens only once the comment list is loaded, that is, when a
                        // NewComment sits at index 1.
                        if (mList.size() > 1) {
                            BtNewCommentPopWindow pop = new BtNewCommentPopWindow(mContext, comment, entity_guid + "");
                            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);

                        }
                    }
                });


            }
        } else if (getItemViewType(position) == ITEM_EMPTY_COMMENT) {
            EmptyCommentViewHolder commentViewHolder = (EmptyCommentViewHolder) holder;
            commentViewHolder.mWriteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the video field set when the top row was last bound.
                    CommentUtil.createComment(v, video.getGuid() + "", "");
                }
            });
        } else {
            // An id count not divisible by 10 means the last page was short, so everything is
            // loaded. For example, 23 ids leave 3 and show the loaded-all state, while 20 leave 0
            // and defer to the RecyclerViewUtil flag.
            if ((newComment != null && newComment.getCommentIds().size() % 10 != 0) || mRecyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(false);

            }
        }
    }

    /**
     * Only replaces the list reference and notifies nothing, so callers refresh the view
     * themselves.
     */
    public void setList(List<Object> list) {
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the detail row, and with no comment ids every other row is an
        // empty-comment row. Otherwise the last row is the progress bar and the rest are comments:
        // 3 ids give 5 rows, with 0 detail, 1 to 3 comments and 4 progress.
        return position == 0 ? ITEM_DETAIL : commentIds.size() == 0 ? ITEM_EMPTY_COMMENT : position == getItemCount() - 1 ? ITEM_PROGRESSBAR : ITEM_COMMENT;
    }

    @Override
    public int getItemCount() {
        // With two entries this caches newComment, entity_guid, comments and commentIds, which
        // getItemViewType and binding read. Two entries give ids + 2 rows (detail and progress),
        // one entry gives 2, and none gives 0.
        int count;
        if (mList.size() > 1) {
            newComment = (NewComment) mList.get(1);
            entity_guid = ((Video) mList.get(0)).getGuid();
            comments = newComment.getComments();
            commentIds = newComment.getCommentIds();
            count = commentIds.size() + 2;
        } else if (mList.size() == 1) {
            count = mList.size() + 1;
        } else {
            count = mList.size();
        }
        return count;
    }




    public void setPlayPosition(long position) {
        // Seeks the shared player to a millisecond offset and resumes playback.
        mPlayer.seekTo(position);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * An inner class, so its constructor can reach the adapter's context and size fields.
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
        @BindView(R.id.id_img_layout)
        FrameLayout mImgLayout;
        @BindView(R.id.webview)
        WebView mWebView;
        @BindView(R.id.id_play)
        ImageView mPlay;
        @BindView(R.id.id_duration)
        TextView mDuration;
        @BindView(R.id.id_main)
        TextView mMain;
        @BindView(R.id.id_num_scan)
        TextView mNumScan;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Writes the adapter-wide banner size: a 1080-pixel screen gives 1080*9/16 = 607 in
            // integer division.
            width = ScreenSizeUtil.getScreenWidth(mContext);
            height = width * 9 / 16;
            // The frame that holds both banner and player is fixed at that 16:9 size.
            mImgLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

    }

    /**
     * Builds one player per adapter and stores it in its own field. Its view is sized to 16:9
     * of the screen width.
     */
    private void init() {
        //初始化视频播放
        mBandwidthMeter = new DefaultBandwidthMeter();

        // Adaptive selection is driven by the same bandwidth meter that mHandler passes to the
        // data sources.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(mBandwidthMeter);

        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        int width = ScreenSizeUtil.getScreenWidth(mContext);
        int height = width * 9 / 16;
        mPlayerHolder = new PlayerHolder();
        // The player view gets the same 16:9 box as the banner frame, and fixed-height resizing
        // keeps the video within that height.
        mPlayerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mPlayerHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        // Stays hidden until the banner frame is tapped.
        mPlayerHolder.playerLayout.setVisibility(View.GONE);
        mPlayerHolder.playerView.setUseController(true);
        ImageView fullScreen = (ImageView) mPlayerHolder.playerView.findViewById(R.id.exo_full_screen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses, then passes the current millisecond position and the stream URLs to the
                // full-screen activity in a bundle stored under "bundle"; mUrls is null if no
                // stream has been prepared yet.
                mPlayer.setPlayWhenReady(false);
                // This instance only supplies its class for the intent.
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

        // The play and pause buttons swap their visibility and toggle playWhenReady to match.
        mPlayerHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerHolder.playButton.setVisibility(View.GONE);
                mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(true);
            }
        });
        mPlayerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerHolder.pauseButton.setVisibility(View.GONE);
                mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(false);
            }
        });
        mPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // When loading stops, the button matching playWhenReady is shown and the spinner
                // is hidden.
                if (!isLoading) {
                    boolean playing = mPlayer.getPlayWhenReady();
                    mPlayerHolder.pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
                    mPlayerHolder.playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
                    mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                } else if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        // Same test as in onLoadingChanged: buffering shows the spinner only when
                        // nothing is buffered ahead.
                        if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                            mPlayerHolder.pauseButton.setVisibility(View.GONE);
                            mPlayerHolder.playButton.setVisibility(View.GONE);
                            mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    // At the end playWhenReady is cleared, so the player does not resume on its
                    // own.
                    case ExoPlayer.STATE_ENDED:
                        mPlayer.setPlayWhenReady(false);
                        break;
                    // Idle and ready both show the pause button and hide the spinner.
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
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // Any change of playback parameters pauses playback.
                mPlayer.setPlayWhenReady(false);
            }
        });
        // The controls hide after 10000 ms without interaction.
        mPlayerHolder.playerView.setControllerShowTimeoutMs(10000);
        mPlayerHolder.playerView.setPlayer(mPlayer);
    }

    public void onPause() {
        if (mPlayerHolder != null) {
            if (mPlayer != null) {
                // Pauses only when the UI shows playback running (pause button visible), then
                // flips the buttons to match.
                if (mPlayerHolder.pauseButton.getVisibility() == View.VISIBLE) {
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                    mPlayer.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * After release the player cannot be prepared again, even though the field still refers to it.
     */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }

    }
    public void pausePlay() {
        // Pauses without touching the buttons, unlike onPause.
        mPlayer.setPlayWhenReady(false);
    }

    class JsCallback {
        @JavascriptInterface
        public void video(String json) {
            try {
                JSONObject object = new JSONObject(json);
                // Only success == 1 starts playback; a missing success key throws JSONException,
                // which is only logged.
                if (object.getInt("success") == 1) {
                    Message msg = new Message();
                    // The handler ignores what and reads only the json string.
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } else {
                    BtToast.makeText("失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class PlayerHolder {
        /**
         * Inflated with no parent, and the tap handler later adds it to whichever top row was
         * tapped. The field initialisers run in order and use mContext, so this holder must be
         * built after mContext is set.
         */
        View playerLayout = LayoutInflater.from(mContext).inflate(R.layout.video_player, null);
        SimpleExoPlayerView playerView = (SimpleExoPlayerView) playerLayout.findViewById(R.id.player);
        /**
         * Play and pause come from the player view's controller layout, and the constructor gives
         * them custom icons.
         */
        ImageView playButton = (ImageView) playerView.findViewById(R.id.exo_play);
        ImageView pauseButton = (ImageView) playerView.findViewById(R.id.exo_pause);
        LinearLayout loadingLayout = (LinearLayout) playerLayout.findViewById(R.id.loading_layout);

        PlayerHolder() {
            playButton.setImageResource(R.drawable.video_play);
            pauseButton.setImageResource(R.drawable.video_pause);

        }
    }
    public void setPlayStop(){
        mPlayer.setPlayWhenReady(false);
        // Hides the inner player view; the tap handler only shows the outer layout, so this view
        // stays hidden until setPlay.
        mPlayerHolder.playerView.setVisibility(View.GONE);
        if (mPlayerHolder.playerLayout.getParent() != null) {
            ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
        }

    }
    public void setPlay(){
        // Resumes playback and shows the inner player view again; the mobile-data confirmation
        // calls it before clicking the frame again.
        mPlayer.setPlayWhenReady(true);
        mPlayerHolder.playerView.setVisibility(View.VISIBLE);
    }

}
