/*
 * Shows a list of video cards with one footer row at the end and a single shared ExoPlayer view
 * that moves from card to card. Binding fills each card's banner, counts, bookmark icon and upvote
 * icon, and gives the card one click listener that routes share, bookmark, comment, upvote, play
 * and detail taps. A play tap attaches the shared player layout to that card, fetches an HTML page
 * for the video and loads it into the card's WebView. The page's script then calls JsCallback,
 * which passes the JSON to the main-thread handler; the handler builds a concatenated media source
 * and starts playback. playingPosition and the single player are shared by every card, so only one
 * card holds the player at a time.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.fragment.CommentListFragment;
import com.talrovex.chaindd.fragment.VideoDetailFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.OkHttpClientProvider;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.converter.ToStringConverterFactory;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.sqliteHelper.DBManager;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtShareVideoPopupWindow;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be a MainActivity. init and the click handlers cast it to reach the database manager
     * and fragment navigation.
     */
    Context mContext;
    /**
     * setList replaces this reference rather than copying it, so later changes to the caller's
     * list show up here.
     */
    List<Video> mList = new ArrayList<>();
    /**
     * Adapter position of the card that holds the player; -1 means no card does. A tap on play
     * sets it. onBindViewHolder compares against it to decide whether a recycled card keeps or
     * drops the player layout.
     */
    int playingPosition = -1;
    PlayerHolder mPlayerHolder;
    /**
     * Static, so every new adapter's init replaces the instance that other code sees through
     * VideoListAdapter.mPlayer.
     */
    public static SimpleExoPlayer mPlayer;
    DefaultBandwidthMeter mBandwidthMeter;
    /**
     * Set in onCreateViewHolder to the screen width and a 16:9 height. For example, 1080 wide
     * gives 1080 * 9 / 16 = 607 in integer division. Gif banners are sized with these values in
     * onBindViewHolder.
     */
    int width;
    int height;
    /**
     * Stream urls of the most recently prepared video, passed to the full-screen activity. While
     * this is still null, the full-screen button only pauses.
     */
    String mUrls[];
    /**
     * Rebuilt on every successful page callback and then handed to the player as one concatenated
     * source.
     */
    MediaSource[] mediaSources;
    ConcatenatingMediaSource concatenatingMediaSource;
    /**
     * True once the user chose to continue on mobile data. Only the dialog's stop button sets it
     * back to false.
     */
    boolean isMobilePlay = false;
    AlertDialog alertDialog;
    DBManager dbManager;
    /**
     * Supplies isLoadAll for the footer row, so it must be set before the footer row is bound.
     */
    RecyclerViewUtil recyclerViewUtil;

    /**
     * init runs inside the constructor, so the player and its view exist before any holder is
     * created.
     */
    public VideoListAdapter(Context context) {
        mContext = context;
        init();
    }

    //多余的显示加载更多
    int TYPE_LIST = 0, TYPE_PROGRESSBAR = 1;

    /**
     * Swaps the data without notifying the RecyclerView; the caller has to call a notify method
     * for the rows to change.
     */
    public void setList(List<Video> list) {
        this.mList = list;
    }

    /**
     * One player layout, inflated once and moved into whichever card is playing. The instance
     * initializer inflates through mContext, so it relies on the constructor assigning mContext
     * before init creates this holder.
     */
    private class PlayerHolder {
        SimpleExoPlayerView playerView;
        View playerLayout;

        ImageView playButton;
        ImageView pauseButton;
        LinearLayout loadingLayout;

        {
            // Inflated with a null root, so the layout has no parent until a card's frameLayout
            // adds it.
            playerLayout = LayoutInflater.from(mContext).inflate(R.layout.video_player, null);
            playerView = (SimpleExoPlayerView) playerLayout.findViewById(R.id.player);
            playButton = (ImageView) playerView.findViewById(R.id.exo_play);
            pauseButton = (ImageView) playerView.findViewById(R.id.exo_pause);
            loadingLayout = (LinearLayout) playerLayout.findViewById(R.id.loading_layout);
            playButton.setImageResource(R.drawable.video_play);
            pauseButton.setImageResource(R.drawable.video_pause);
        }

    }


    /**
     * Builds the player with adaptive track selection driven by mBandwidthMeter; the handler later
     * reuses the same meter for its data sources. Then it sizes and hides the player view and
     * wires the full-screen, play and pause controls and the player listener.
     */
    private void init() {
        dbManager = ((MainActivity) mContext).getDBManager();
        mBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        // These locals shadow the width and height fields, which stay 0 until the first list
        // holder is created.
        int width = ScreenSizeUtil.getScreenWidth(mContext);
        int height = width * 9 / 16;
        mPlayerHolder = new PlayerHolder();
        mPlayerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Fixed-height resize keeps the 16:9 height and lets the width follow the video's own
        // aspect ratio.
        mPlayerHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        //设置第一次默认隐藏
        mPlayerHolder.playerView.setVisibility(View.GONE);
        mPlayerHolder.playerView.setUseArtwork(true);
        mPlayerHolder.playerView.setUseController(true);


        //设置全屏按钮点击事件
        ImageView fullScreen = (ImageView) mPlayerHolder.playerView.findViewById(R.id.exo_full_screen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the full-screen flag in shared preferences and pauses the inline player
                // so it does not keep playing behind the full-screen activity.
                SharedPMananger.getInstance().putBoolean("is_full_playing", true);
                mPlayer.setPlayWhenReady(false);
                if (mUrls != null) {
                    // This instance only supplies the class name for the intent; startActivity
                    // creates the activity itself.
                    FullScreenExoPlayerActivity exoPlayerActivity = new FullScreenExoPlayerActivity();
                    Intent intent = new Intent();
                    intent.setClass(mContext, exoPlayerActivity.getClass());
                    Bundle bundle = new Bundle();
                    // The current position in milliseconds and all of the stream urls travel
                    // inside a nested bundle under the key "bundle", so the full-screen player can
                    // resume at the same point.
                    bundle.putLong("position", mPlayer.getCurrentPosition());
                    bundle.putStringArray("urls", mUrls);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        mPlayerHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing buffered yet means playback has not started, so the spinner replaces
                // both controls until the loading or state callbacks swap it back. While the
                // player is buffering, the icons are left as they are.
                if (mPlayer.getBufferedPosition() == 0) {
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                } else if (mPlayer.getPlaybackState() != ExoPlayer.STATE_BUFFERING) {
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                    mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                    mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                }
                mPlayer.setPlayWhenReady(true);
            }
        });

        mPlayerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the play handler: the spinner shows if nothing has been buffered,
                // otherwise the play control returns unless the player is buffering.
                if (mPlayer.getBufferedPosition() == 0) {
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                } else if (mPlayer.getPlaybackState() != ExoPlayer.STATE_BUFFERING) {
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                    mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                }
                mPlayer.setPlayWhenReady(false);
            }
        });
        // These player callbacks keep the spinner, the play control and the pause control
        // consistent with what the player reports. Only the loading, state and playback-parameter
        // callbacks do any work.
        mPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // Loading toggles between the spinner and the control matching the play state. The
                // spinner shows only once playback has caught up with the buffered data.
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
                switch (playbackState) {
                    case ExoPlayer.STATE_ENDED:
                        Log.e("Video", "state:STATE_ENDED");
                        // Clears playWhenReady when the last concatenated source ends, so the
                        // player is left paused at the end.
                        mPlayer.setPlayWhenReady(false);
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        //如果bufferPosition小于或等于currentPosition就是卡壳
                        if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                            mPlayerHolder.pauseButton.setVisibility(View.GONE);
                            mPlayerHolder.playButton.setVisibility(View.GONE);
                            mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ExoPlayer.STATE_IDLE:
                        break;
                    case ExoPlayer.STATE_READY:
                        // The ready state shows the pause control whichever value playWhenReady
                        // has.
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
                // Any change of playback speed or pitch pauses playback.
                mPlayer.setPlayWhenReady(false);
            }
        });
        // The controller hides itself after 10 seconds without interaction.
        mPlayerHolder.playerView.setControllerShowTimeoutMs(10000);
        mPlayerHolder.playerView.setPlayer(mPlayer);
    }


    /**
     * Seeks to a position in milliseconds and resumes playback at once.
     */
    public void setPlayPosition(long position) {
        mPlayer.seekTo(position);
        mPlayer.setPlayWhenReady(true);
    }

    public void pausePlay() {
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * Pauses, hides and detaches the shared layout. playingPosition is left unchanged, so binding
     * that position again reattaches the layout.
     */
    public void setPlayStop() {
        mPlayer.setPlayWhenReady(false);
        mPlayerHolder.playerView.setVisibility(View.GONE);
        if (mPlayerHolder.playerLayout.getParent() != null) {
            ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
        }
    }

    public void setPlay() {
        mPlayer.setPlayWhenReady(true);
        mPlayerHolder.playerView.setVisibility(View.VISIBLE);
    }

    public boolean isPlaying() {
        return mPlayer.isLoading();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * The RecyclerView last passed to onCreateViewHolder; the share popup is shown against it.
     */
    View parent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both views sized below share the same width and height fields. On a footer row they are
        // not updated.
        this.parent = parent;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_video_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            width = ScreenSizeUtil.getScreenWidth(mContext);
            height = width * 9 / 16;
            // The banner, its mask and the player frame all take the same 16:9 box, so the player
            // covers the banner exactly when it is attached.
            holder.banner.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            holder.bannerMask.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            // The js_callback name is what the loaded page's script calls. JavaScript has to be
            // enabled for that page to run at all.
            holder.webView.addJavascriptInterface(new JsCallback(), "js_callback");
            holder.webView.getSettings().setJavaScriptEnabled(true);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer row goes to the else branch at the end, which only sets its load-all state.
        if (getItemViewType(position) == TYPE_LIST) {

            final Video item = mList.get(position);
            // An empty banner clears the image, so a recycled card does not keep showing the
            // previous video's banner. Gif banners are decoded as gifs, cropped to the card size
            // and not cached on disk; other images use Glide's defaults.
            if (!TextUtils.isEmpty(item.getBanner())) {
                if (item.getBanner().contains(".gif")) {
                    Glide.with(mContext).load(item.getBanner()).asGif().override(width, height).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(((ViewHolder) holder).banner);
                } else {
                    Glide.with(mContext).load(item.getBanner()).into(((ViewHolder) holder).banner);
                }
            } else {
                ((ViewHolder) holder).banner.setImageDrawable(null);
            }
            ((ViewHolder) holder).time.setText(TimeUtil.secondToTime(item.getDuration()));

            // The read count is hidden when it is zero or negative.
            if (item.getNumber_of_reads() > 0) {
                ((ViewHolder) holder).numberOfReads.setText(NumberUtil.getNumber(item.getNumber_of_reads()));
                ((ViewHolder) holder).numberOfReads.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).numberOfReads.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).main.setText(item.getTitle());
            ((ViewHolder) holder).videoComment.setText(item.getNumber_of_comments() + "");
            ((ViewHolder) holder).videoUpvote.setText(item.getNumber_of_upvotes() + "");
            ((ViewHolder) holder).group.setText("# " + item.getBrand().getBrand_name());

            // The bookmark icon follows the server's bookmark flag for this video.
            if (item.isIf_current_user_bookmarked()) {
                ((ViewHolder) holder).videoBookmark.setImageResource(R.drawable.video_bookmarked);
            } else {
                ((ViewHolder) holder).videoBookmark.setImageResource(R.drawable.video_bookmark);
            }


            // A logged-in user's upvote icon follows the server's vote flag. A guest's follows the
            // local "upvote" guid table, so guest upvotes persist on the device.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (item.isIf_current_user_voted()) {
                    Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvoted);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                } else {
                    Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvote);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                }
            } else {
                if (!dbManager.guidIsExist("upvote", item.getGuid() + "")) {
                    Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvote);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                } else {
                    Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvoted);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                }
            }

            // A recycled card at any other position drops the shared layout, if it holds it, and
            // pauses the player. At the playing position the layout is added only when it is
            // unattached, because a view that already has a parent cannot be added to another.
            if (position != playingPosition) {
                ((ViewHolder) holder).frameLayout.removeView(mPlayerHolder.playerLayout);
                mPlayer.setPlayWhenReady(false);
            } else {
                if (mPlayerHolder.playerLayout.getParent() == null) {
                    ((ViewHolder) holder).frameLayout.addView(mPlayerHolder.playerLayout);
                }
            }


            // One listener is created per bind and captures this item, holder and position. The
            // tapped view's id picks the action, and any id not listed falls through to default,
            // which opens the detail page.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.share_layout:
                            // The share popup gets this item and the video-list mode, and it is
                            // shown at the top-left corner of the last parent.
                            BtShareVideoPopupWindow popupWindow = new BtShareVideoPopupWindow(mContext, item, BtShareVideoPopupWindow.videoList);
                            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("视频标题", item.getTitle());
                                jsonObject.put("GUId", String.valueOf(item.getGuid()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.bookmark_layout:
                            // A guest is sent to the login page. For a logged-in user with the
                            // video bookmarked, the bookmark is deleted; on success the icon
                            // switches and the item's flag is cleared, so the next bind shows the
                            // unbookmarked state.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                LoginFragment loginFragment = new LoginFragment();
                                ((MainActivity) mContext).startFragment(loginFragment, LoginFragment.class.getName());
                            } else {
                                if (item.isIf_current_user_bookmarked()) {
                                    Api.createRX(UsuallyService.class).deleteBookmark(String.valueOf(item.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            ((ViewHolder) holder).videoBookmark.setImageResource(R.drawable.collect);
                                            item.setIf_current_user_bookmarked(false);
                                            BtToast.makeText("取消收藏");
                                        }
                                    });


                                }
                            }

                            break;
                        case R.id.comment_layout:
                            // Tapping the comment area opens the video's detail page.
                            VideoDetailFragment detailFragment = VideoDetailFragment.newInstance(item.getGuid() + "");
                            ((MainActivity) mContext).startFragment(detailFragment, CommentListFragment.class.getName());
                            break;
                        case R.id.upvote_layout:
                            // A logged-in user's choice follows the server's vote flag on the
                            // item, and a guest's follows the local guid table, matching how the
                            // icon was chosen while binding.
                            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                                if (item.isIf_current_user_voted()) {
                                    cancelUpvote((ViewHolder) holder, item, position);
                                } else {
                                    upvote((ViewHolder) holder, item, position);
                                }
                            } else {
                                if (!dbManager.guidIsExist("upvote", item.getGuid() + "")) {
                                    upvote((ViewHolder) holder, item, position);
                                } else {
                                    cancelUpvote((ViewHolder) holder, item, position);
                                }
                            }

                            break;

                        case R.id.banner_mask:
                        case R.id.play:
                            // The player rewinds to its default position before the network check,
                            // so the position is reset even when the dialog is declined.
                            mPlayer.seekToDefaultPosition();
                            // On a mobile network, ask once per adapter. isMobilePlay stays true
                            // after the first "continue". The setup below runs only once
                            // "continue" is chosen, and "stop" leaves the player detached.
                            if (NetWorkCheckUtil.getInstance().isMobile()) {
                                if (!isMobilePlay) {
                                    // Choosing continue shows the player, sets the flag and clicks
                                    // play again; that second pass finds isMobilePlay true and
                                    // skips the dialog. The break below leaves the switch, so the
                                    // setup further down runs only on that second pass.
                                    new AlertDialog.Builder(mContext).setMessage("播放将消耗流量，还要继续播放吗？").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setPlay();
                                            isMobilePlay = true;
                                            ((ViewHolder) holder).play.performClick();
                                        }
                                    }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setPlayStop();
                                            isMobilePlay = false;
                                        }
                                    }).create().show();
                                    break;
                                }
                            }


                            // The layout is removed from the previous card's frame before being
                            // added here, because a view can have only one parent.
                            playingPosition = position;
                            mPlayerHolder.playerView.setVisibility(View.VISIBLE);
                            if (mPlayerHolder.playerLayout.getParent() != null) {
                                ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
                            }
                            ((ViewHolder) holder).frameLayout.addView(mPlayerHolder.playerLayout);

                            // the page loaded into the WebView reports the stream urls through js_callback
                            final Retrofit retrofit = new Retrofit.Builder().
                                    baseUrl(Constants.BASE_URL).
                                    client(OkHttpClientProvider.get()).
                                    addConverterFactory(new ToStringConverterFactory()).
                                    addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

                            // A new Retrofit is built for each tap with a string converter, so
                            // getVideo delivers the raw page body as text. The request runs on a
                            // new thread and its result arrives on the main thread, where the
                            // WebView can be touched.
                            retrofit.create(VideoService.class).
                                    getVideo(item.getGuid()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribeOn(Schedulers.newThread()).
                                    subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed request shows only a toast. The player
                                            // stays attached and visible with nothing prepared.
                                            BtToast.makeText("失败");
                                        }

                                        @Override
                                        public void onNext(String s) {
                                            ((ViewHolder) holder).webView.loadData(s, "text/html", "utf-8");

                                        }
                                    });
                            break;

                        default:
                            // Any other tap pauses the player before opening the detail page.
                            mPlayer.setPlayWhenReady(false);
                            VideoDetailFragment detailFragment1 = VideoDetailFragment.newInstance(item.getGuid() + "");
                            ((MainActivity) mContext).startFragment(detailFragment1, VideoDetailFragment.class.getName());
                            break;
                    }
                }
            };
            // The same listener goes on the whole card and on six child views. Listeners are
            // replaced on every bind, so the captured position always matches the item currently
            // shown.
            holder.itemView.setOnClickListener(listener);
            ((ViewHolder) holder).upvoteLayout.setOnClickListener(listener);
            ((ViewHolder) holder).commentLayout.setOnClickListener(listener);
            ((ViewHolder) holder).bookmarkLayout.setOnClickListener(listener);
            ((ViewHolder) holder).shareLayout.setOnClickListener(listener);
            ((ViewHolder) holder).play.setOnClickListener(listener);
            ((ViewHolder) holder).bannerMask.setOnClickListener(listener);
        } else {
            // Passes false to the footer when the list size is an exact multiple of 10 and
            // recyclerViewUtil has not reported everything loaded, and true otherwise. For
            // example, 20 items give false and 23 items give true.
            if (mList.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }

    /**
     * Posts a like for the video. On a result that is not an error, it shows the upvoted icon,
     * raises the count by one (41 becomes 42), updates the list entry at the captured position and
     * records the guid locally. An error result changes nothing.
     */
    void upvote(final ViewHolder holder, final Video item, final int position) {
        Api.createRX(UsuallyService.class).postlike(String.valueOf(item.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                if (objectResult.isError()) {
                    return;
                }
                Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvoted);
                holder.videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                int number = item.getNumber_of_upvotes() + 1;
                holder.videoUpvote.setText(String.valueOf(number));
                mList.get(position).setIf_current_user_voted(true);
                mList.get(position).setNumber_of_upvotes(number);
                dbManager.addGuid("upvote", item.getGuid() + "");
            }
        });
    }

    /**
     * Deletes the like for the video. On a result that is not an error, it shows the plain icon,
     * lowers the count by one (42 becomes 41), updates the list entry at the captured position and
     * removes the guid from the local table.
     */
    void cancelUpvote(final ViewHolder holder, final Video item, final int position) {
        Api.createRX(UsuallyService.class).deleteLike(String.valueOf(item.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                if (objectResult.isError()) {
                    return;
                }
                Drawable left = ContextCompat.getDrawable(mContext, R.drawable.video_upvote);
                holder.videoUpvote.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                int number = item.getNumber_of_upvotes() - 1;
                holder.videoUpvote.setText(String.valueOf(number));
                mList.get(position).setIf_current_user_voted(false);
                mList.get(position).setNumber_of_upvotes(number);
                dbManager.deleteGuid("upvote", item.getGuid() + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Otherwise there is one extra
        // row for the footer, so 10 videos give 11 rows.
        return mList.size() > 0 ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; with 10 videos, position 10 is the footer and positions
        // 0 to 9 are cards.
        if (position == getItemCount() - 1) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_LIST;
        }
    }

    /**
     * Field names and ids must match the lookups in the ViewBinder, which fills all 17 fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.banner_mask)
        ImageView bannerMask;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.main)
        TextView main;
        @BindView(R.id.video_upvote)
        TextView videoUpvote;
        @BindView(R.id.upvote_layout)
        LinearLayout upvoteLayout;
        @BindView(R.id.video_comment)
        TextView videoComment;
        @BindView(R.id.comment_layout)
        LinearLayout commentLayout;
        @BindView(R.id.video_bookmark)
        ImageView videoBookmark;
        @BindView(R.id.bookmark_layout)
        LinearLayout bookmarkLayout;
        @BindView(R.id.video_share)
        ImageView videoShare;
        @BindView(R.id.share_layout)
        LinearLayout shareLayout;
        @BindView(R.id.number_of_reads)
        TextView numberOfReads;
        @BindView(R.id.id_time)
        TextView time;
        @BindView(R.id.group)
        TextView group;
        @BindView(R.id.webview)
        WebView webView;
        @BindView(R.id.frame_layout)
        FrameLayout frameLayout;

        ViewHolder(View view) {
            super(view);
            // Fills every annotated field from this item view. A missing id fails here, at holder
            // creation.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The page's script calls video on a WebView background thread, not the main thread. success 1
     * forwards the whole JSON to the handler, any other value shows a toast, and a parse failure
     * is only logged.
     */
    class JsCallback {
        @JavascriptInterface
        public void video(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                int success = jsonObject.getInt("success");
                switch (success) {
                    case 1:
                        // Message with what 0 carrying the raw JSON under the key "json"; the
                        // handler ignores what and reads only that key.
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("json", info);
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                        break;
                    default:
                        BtToast.makeText("失败");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main looper, so preparing the player happens on the main thread. It reads the
     * first inner array of "urls", makes one media source per url and concatenates them so they
     * play back to back. For example, {"urls":[["a.mp4","b.mp4"]]} gives two sources, played one
     * after the other.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = msg.getData().getString("json");

            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("urls");
                JSONArray urls = jsonArray.getJSONArray(0);

                // The data sources share mBandwidthMeter with the track selector built in init, so
                // both use the same bandwidth estimate.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "ExoPlayerDemo"), mBandwidthMeter);
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSources = new MediaSource[urls.length()];
                // mUrls is replaced together with the sources, so the full-screen button always
                // passes the urls currently prepared.
                mUrls = new String[urls.length()];
                for (int i = 0; i < urls.length(); i++) {
                    String url_item = urls.getString(i);
                    mUrls[i] = url_item;
                    Uri mp4VideoUri = Uri.parse(url_item);
                    MediaSource mediasource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);
                    mediaSources[i] = mediasource;
                }
                concatenatingMediaSource = new ConcatenatingMediaSource(mediaSources);
                // prepare replaces any previous source, and setPlayWhenReady starts playback as
                // soon as the player is ready.
                mPlayer.prepare(concatenatingMediaSource);
                mPlayer.setPlayWhenReady(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
