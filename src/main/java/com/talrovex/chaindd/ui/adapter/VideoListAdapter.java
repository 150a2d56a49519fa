/*
 * Feeds a RecyclerView of video rows and shares one ExoPlayer and one inflated player layout among
 * all rows. onBindViewHolder fills each row from a Video and moves the player layout into the row
 * at playingPosition. A tap on the play icon or the cover records that position, attaches the
 * layout, and loads an HTML page from VideoService into the row's WebView; the page's script calls
 * JsCallback.video, and handler turns the URL list it returns into a concatenated media source
 * that the player prepares and starts. Upvote and bookmark taps call UsuallyService and then
 * update the row, the Video and, for upvotes, the local upvote table. The constructor needs a
 * MainActivity as context, because init casts it.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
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
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.network.service.VideoService;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.CommentListFragment;
import com.talrovex.chaindd.ui.fragment.VideoDetailFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context mContext;
    /**
     * Rows are read from this list by index, and upvote results are written back into it; setList
     * swaps in the caller's list object.
     */
    List<Video>mList = new ArrayList<>();

    /**
     * One layout with a player view, shared by every row; it has at most one parent at a time and
     * is moved between row frames.
     */
    PlayerHolder mPlayerHolder;

    /**
     * Static, so this is the player made by whichever adapter ran init most recently.
     */
    public static SimpleExoPlayer mPlayer;
    /**
     * Last parent passed to onCreateViewHolder; the share popup is shown over it.
     */
    View parent;
    /**
     * Row media width and its 16:9 height, set in onCreateViewHolder and used as the GIF load
     * size; for example, 1080 gives 607.
     */
    int width;
    int height;
    /**
     * Adapter position whose frame should hold the player; -1 means no row has started playback
     * yet.
     */
    int playingPosition = -1;
    DbManager dbManager;
    /**
     * Set once the user accepts playing over mobile data, which skips the prompt for the rest of
     * this adapter's life; choosing stop sets it back to false.
     */
    boolean isMobilePlay = false;

    AlertDialog alertDialog;

    /**
     * mContext must be a MainActivity, otherwise the cast in init throws.
     */
    public VideoListAdapter(Context context){
        mContext = context;
        init();
    }


    /**
     * Builds the player with adaptive track selection driven by mBandwidthMeter, then sizes the
     * shared player view to 16:9 of the screen width and wires its full-screen, play and pause
     * controls and the player listener.
     */
    private void init() {
        dbManager = ((MainActivity) mContext).getDBManager();
        mBandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        int sw = ScreenSizeUtil.getScreenWidth(mContext);
        // Integer division; for example, a 720 px wide screen gives a height of 405.
        int sh = sw*9 / 16;

        mPlayerHolder = new PlayerHolder();
        mPlayerHolder.playerView.setLayoutParams(new FrameLayout.LayoutParams(sw, sh));
        // Keeps the 16:9 height fixed and lets the width follow the video's aspect ratio.
        mPlayerHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        // Hidden until a play tap or setPlay makes it visible.
        mPlayerHolder.playerView.setVisibility(View.GONE);
        mPlayerHolder.playerView.setUseArtwork(true);
        mPlayerHolder.playerView.setUseController(true);
        ImageView fullScreen = (ImageView)mPlayerHolder.playerView.findViewById(R.id.exo_full_screen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records in shared preferences that full-screen playback has begun, then pauses
                // the inline player so only one copy plays.
                SharedPMananger.getInstance().putBoolean("is_full_playing",true);
                mPlayer.setPlayWhenReady(false);
                // mUrls stays null until handler has parsed a video, so before the first load this
                // tap only pauses.
                if(mUrls != null){
                    // The activity instance is used only for its class; the position in
                    // milliseconds and the URL list travel under the keys position and urls,
                    // inside a Bundle extra named bundle.
                    FullScreenExoPlayerActivity fullScreenExoPlayerActivity = new FullScreenExoPlayerActivity();
                    Intent intent = new Intent();
                    intent.setClass(mContext,fullScreenExoPlayerActivity.getClass());
                    Bundle bundle = new Bundle();
                    bundle.putLong("position", mPlayer.getCurrentPosition());
                    bundle.putStringArray("urls",mUrls);
                    intent.putExtra("bundle",bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // Chooses which control to show before requesting playback; the player listener later
        // corrects the icons when loading or the state changes.
        mPlayerHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing buffered the pause icon would be misleading, so only the loading
                // layout is shown.
                if(mPlayer.getBufferedPosition() == 0){
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                }else{
                    // While buffering, the icons are left to onPlayerStateChanged.
                    if(mPlayer.getPlaybackState() != mPlayer.STATE_BUFFERING){
                        mPlayerHolder.playButton.setVisibility(View.GONE);
                        mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                        mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                    }
                }
                mPlayer.setPlayWhenReady(true);
            }
        });

        // Mirrors the play handler but shows the play icon and clears the play request.
        mPlayerHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPlayer.getBufferedPosition() == 0){
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                }else{
                    if(mPlayer.getPlaybackState() != mPlayer.STATE_BUFFERING){
                        mPlayerHolder.pauseButton.setVisibility(View.GONE);
                        mPlayerHolder.playButton.setVisibility(View.VISIBLE);
                        mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                    }
                }
                mPlayer.setPlayWhenReady(false);
            }
        });

        // Keeps the play, pause and loading controls consistent with the player: in each branch
        // that changes them, exactly one is left visible.
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // When loading stops, the icon follows the play request: pause if playback is
                // wanted, play otherwise.
                if(!isLoading){
                   mPlayerHolder.pauseButton.setVisibility(mPlayer.getPlayWhenReady() ? View.VISIBLE : View.GONE);
                   mPlayerHolder.playButton.setVisibility(mPlayer.getPlayWhenReady() ? View.GONE : View.VISIBLE);
                   mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                }else if(mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()){
                    mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                    mPlayerHolder.pauseButton.setVisibility(View.GONE);
                    mPlayerHolder.playButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // READY shows the pause icon whatever playWhenReady is.
                    case Player.STATE_READY:{
                        mPlayerHolder.pauseButton.setVisibility(View.VISIBLE);
                        mPlayerHolder.playButton.setVisibility(View.GONE);
                        mPlayerHolder.loadingLayout.setVisibility(View.GONE);
                        break;
                    }
                    case Player.STATE_BUFFERING: {
                        // Same stall test as in onLoadingChanged: for example, buffered 3000 ms
                        // with current 3000 ms shows the spinner, while buffered 8000 ms with
                        // current 3000 ms leaves the icons unchanged.
                        if(mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                            mPlayerHolder.pauseButton.setVisibility(View.GONE);
                            mPlayerHolder.playButton.setVisibility(View.GONE);
                            mPlayerHolder.loadingLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case Player.STATE_ENDED:{
                        Log.e("Video","state:STATE_ENDED");
                        // Clears the play request once the last source ends.
                        mPlayer.setPlayWhenReady(false);
                        break;
                    }

                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // Any change of speed or pitch pauses playback.
                mPlayer.setPlayWhenReady(false);
            }
        });

        // The controller hides after 10 seconds without interaction.
        mPlayerHolder.playerView.setControllerShowTimeoutMs(10000);
        // The player is attached after the listener and controls are set up.
        mPlayerHolder.playerView.setPlayer(mPlayer);
    }

    /**
     * Nothing is notified here; the caller must refresh the RecyclerView for the new list to show.
     */
    public void setList(List<Video> list){
        this.mList =  list;
    }

    /**
     * Seeks within the current source, in milliseconds, and resumes playback.
     */
    public void setPlayPosition(long mPosition){
        mPlayer.seekTo(mPosition);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * Pauses but leaves the player layout in its row.
     */
    public void pausePlay(){
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * Detaches the player layout from whichever row holds it. playingPosition is kept, so the next
     * bind of that row re-adds the layout through the playingPosition branch of onBindViewHolder.
     */
    public void setPlayStop(){
        mPlayer.setPlayWhenReady(false);
        mPlayerHolder.playerView.setVisibility(View.GONE);
        if(mPlayerHolder.playerLayout.getParent()!= null){
            ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
        }
    }

    /**
     * Only shows the view and resumes playback; it does not attach the layout to a row.
     */
    public void setPlay(){
        mPlayer.setPlayWhenReady(true);
        mPlayerHolder.playerView.setVisibility(View.VISIBLE);
    }

    /**
     * Buffering or a paused player both return false, because playback must be requested and the
     * state must be READY.
     */
    public boolean isPlaying(){
        return mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() == Player.STATE_READY;
    }


    /**
     * Row views for list items; ButterKnife.bind fills the annotated fields through the binding
     * class for this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The progress row uses TYPE_PROGRESSBAR and always sits at the last position; every other
     * position is TYPE_LIST.
     */
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    /**
     * Consulted only when a progress row is bound and the list size is a multiple of 10, so it
     * must be set before that happens.
     */
    RecyclerViewUtil recyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved as the anchor for the share popup.
        this.parent = parent;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_video_item, parent, false);
            ViewHolder viewHodler = new ViewHolder(view);
            // Banner, mask and frame all get the screen width and a 16:9 height; for example, 1440
            // gives 810.
            width = ScreenSizeUtil.getScreenWidth(mContext);
            height = width * 9 / 16;

            //封面图
            viewHodler.banner.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            viewHodler.bannerMask.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            viewHodler.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            // Exposes a JsCallback to the page under the name js_callback, and enables JavaScript
            // so the page loaded on a play tap can call video(json).
            viewHodler.webView.addJavascriptInterface(new JsCallback(), "js_callback");
            viewHodler.webView.getSettings().setJavaScriptEnabled(true);
            return viewHodler;
        } else {
            // The last position gets the progress layout.
            return new ProgressBarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false));
        }
    }

    /**
     * Shared by track selection in init and by the data source factory in handler, so download
     * speed feeds adaptive selection.
     */
    DefaultBandwidthMeter mBandwidthMeter;

    /**
     * URLs and sources of the most recently prepared video; mUrls is what the full-screen button
     * sends.
     */
    String[] mUrls;
    MediaSource[] mediaSources;
    ConcatenatingMediaSource concatenatingMediaSource;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The view type decides the branch; holder is cast to ViewHolder only in the list branch.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LIST) {

            final Video item = mList.get(position);

            // A null or empty banner clears the image, so a recycled row does not keep the
            // previous cover.
            if (TextUtils.isEmpty(item.getBanner())) {
                ((ViewHolder) holder).banner.setImageDrawable(null);
            } else {
                // A URL containing .gif anywhere is decoded as an animated GIF at the row size,
                // center-cropped and never written to disk cache; any other URL goes through
                // GlideUtil.
                if (item.getBanner().contains(".gif")) {
                    GlideApp.with(mContext)
                            .asGif()
                            .load(item.getBanner())
                            .override(width, height)
                            .dontAnimate()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(((ViewHolder) holder).banner);
                } else {
                    GlideUtil.loadPic(mContext, item.getBanner(),
                            ((ViewHolder) holder).banner);
                }
            }

            ((ViewHolder) holder).time.setText(TimeUtil.secondToTime(item.getDuration()));
            // A read count of zero or less hides the label instead of showing 0.
            if (item.getNumber_of_reads() > 0) {
                ((ViewHolder) holder).numberOfReads.setText(NumberUtil.getNumber(item.getNumber_of_reads()));
                ((ViewHolder) holder).numberOfReads.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).numberOfReads.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).main.setText(item.getTitle());
            ((ViewHolder) holder).videoComment.setText(item.getNumber_of_comments() + "");
            ((ViewHolder) holder).videoUpvote.setText(item.getNumber_of_upvotes() + "");
            ((ViewHolder) holder).group.setText(item.getBrand().getBrand_name());
            if (item.isIf_current_user_bookmarked()) {
                ((ViewHolder) holder).videoBookmark.setImageResource(R.drawable.video_bookmarked);
            } else {
                ((ViewHolder) holder).videoBookmark.setImageResource(R.drawable.video_bookmark);
            }

            // With a user key the server's voted flag picks the icon; without one, the local
            // upvote table keyed by guid is used.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (item.isIf_current_user_voted()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_upvoted);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_upvote);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            } else {
                if (dbManager.guidIsExist("upvote", "" + item.getGuid())) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_upvoted);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_upvote);
                    ((ViewHolder) holder).videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }

            //控制播放器位置
            if (position != playingPosition) {
                // Read before removeView, because after removal the layout has no parent and the
                // test would always fail.
                boolean holdsPlayer = mPlayerHolder.playerLayout.getParent() == ((ViewHolder) holder).frameLayout;
                ((ViewHolder) holder).frameLayout.removeView(mPlayerHolder.playerLayout);
                // A recycled holder that still contains the player pauses it when rebound to
                // another row. removeView is a no-op if this frame isn't the player's parent.
                if (holdsPlayer) {
                    mPlayer.setPlayWhenReady(false);
                }
            } else {
                // The row at playingPosition adopts the layout only when it is detached, because
                // addView on a view that already has a parent throws.
                if (mPlayerHolder.playerLayout.getParent() == null) {
                    ((ViewHolder) holder).frameLayout.addView(mPlayerHolder.playerLayout);
                }
            }

            // Created per bind, so it captures this holder, item and position; the clicked view's
            // id picks the action, and a tap on the row itself falls through to default.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    switch (v.getId()) {
                        case R.id.play:
                        case R.id.banner_mask:{
                            // Moves to the start of the current source before any new page loads.
                            mPlayer.seekToDefaultPosition();
                            // While the dialog is shown nothing below runs; continuing repeats
                            // this tap once mobile playback is allowed.
                            if (NetWorkCheckUtil.getInstance().isMobile() && ! isMobilePlay) {
                                // Continue sets isMobilePlay and replays the tap through
                                // performClick, which passes the check this time; stop runs
                                // setPlayStop and keeps the prompt active.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage("播放将消耗流量，还要继续播放吗？");
                                builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setPlay();
                                        isMobilePlay = true;
                                        v.performClick();
                                    }
                                }).setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setPlayStop();
                                        isMobilePlay = false;
                                    }
                                });
                                builder.create().show();
                                break;
                            }

                            // Recording the position first lets later binds of this row keep the
                            // player and binds of other rows drop it.
                            playingPosition = position;
                            mPlayerHolder.playerView.setVisibility(View.VISIBLE);
                            // Detaches the layout from the previous row before adding it to this
                            // one.
                            if (mPlayerHolder.playerLayout.getParent() != null) {
                                ((ViewGroup) mPlayerHolder.playerLayout.getParent()).removeView(mPlayerHolder.playerLayout);
                            }
                            ((ViewHolder) holder).frameLayout.addView(mPlayerHolder.playerLayout);

                            // The page request runs on a new thread and results arrive on the main
                            // thread. The player is prepared later, in handler, once the page's
                            // script reports its URLs.
                            Api.createApi(VideoService.class)
                                    .getVideo(item.getGuid())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed page request hides and detaches the player
                                            // and shows a failure toast.
                                            setPlayStop();
                                            BtToast.makeText("失败");

                                        }

                                        @Override
                                        public void onNext(String s) {
                                            ((ViewHolder) holder).webView.loadData(s, "text/html", "utf-8");
                                        }
                                    });
                            break;
                        }
                        case R.id.upvote_layout:{
                            // With an access token the server's voted flag decides between liking
                            // and unliking; without one, the local upvote table decides.
                            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                                if (item.isIf_current_user_voted()) {
                                    cancelUpvote((ViewHolder) holder, item, position);
                                } else {
                                    upvote((ViewHolder)holder,item,position);
                                }
                            } else {
                                if (!dbManager.guidIsExist("upvote", "" + item.getGuid())) {
                                    upvote((ViewHolder)holder,item,position);
                                } else {
                                    cancelUpvote((ViewHolder) holder, item, position);
                                }
                            }
                            break;
                        }
                        case R.id.comment_layout:{
                            // Opens the video detail fragment, tagged with CommentListFragment's
                            // class name.
                            VideoDetailFragment fragment = VideoDetailFragment.newInstance(item.getGuid() + "");
                            ((MainActivity) mContext).startFragment(fragment, CommentListFragment.class.getName());
                            break;
                        }
                        case R.id.bookmark_layout:{
                            // Without a user key the tap opens login instead.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                AccountHelperKt.go2AccountLogin((MainActivity)mContext);
                            } else {
                                // For a bookmarked video, a successful deleteBookmark sets the
                                // collect icon, clears the flag on the item and shows a toast.
                                if (item.isIf_current_user_bookmarked()) {
                                    Api.createRX(UsuallyService.class)
                                            .deleteBookmark(item.getGuid() + "")
                                            .subscribe(new BaseSubscriber<Result<Object>>() {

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
                        }
                        case R.id.share_layout:{
                            // Shown over the list parent at offset 0,0.
                            BtShareVideoPopupWindow popupWindow = new BtShareVideoPopupWindow(mContext,item,BtShareVideoPopupWindow.videoList);
                            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                            JSONObject shareJson = new JSONObject();
                            try {
                                shareJson.put("视频标题",item.getTitle());
                                shareJson.put("GUId",String.valueOf(item.getGuid()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default:{
                            // Pauses inline playback before opening the detail fragment for the
                            // tapped row.
                            mPlayer.setPlayWhenReady(false);
                            VideoDetailFragment fragment = VideoDetailFragment.newInstance(item.getGuid() + "");
                            ((MainActivity) mContext).startFragment(fragment, VideoDetailFragment.class.getName());
                            break;
                        }
                    }
                }
            };

            // The same listener goes on the row, the four action layouts, the play icon and the
            // mask.
            holder.itemView.setOnClickListener(clickListener);
            ((ViewHolder) holder).upvoteLayout.setOnClickListener(clickListener);
            ((ViewHolder) holder).commentLayout.setOnClickListener(clickListener);
            ((ViewHolder) holder).bookmarkLayout.setOnClickListener(clickListener);
            ((ViewHolder) holder).shareLayout.setOnClickListener(clickListener);
            ((ViewHolder) holder).play.setOnClickListener(clickListener);
            ((ViewHolder) holder).bannerMask.setOnClickListener(clickListener);
        } else {
            // Pages are treated as 10 items: a size that is a multiple of 10, with loading not
            // finished, shows the spinner. For example, 20 items shows it, while 23 marks
            // everything as loaded.
            if (mList.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }

        }
    }

    /**
     * On a non-error result, sets the voted icon, shows the count plus one, stores the flag and
     * count in the list entry at the bound position, and adds the guid to the local upvote table.
     */
    void upvote(final ViewHolder holder,final Video item,final int position){
        Api.createRX(UsuallyService.class)
                .postlike(item.getGuid() + "")
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.video_upvoted);
                        holder.videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        // Counts from the item's stored number; for example, 5 becomes 6 and is
                        // saved back.
                        int number = item.getNumber_of_upvotes() + 1;
                        holder.videoUpvote.setText(String.valueOf(number));
                        mList.get(position).setIf_current_user_voted(true);
                        mList.get(position).setNumber_of_upvotes(number);
                        dbManager.addGuid("upvote", "" + item.getGuid());
                    }
                });
    }

    /**
     * Reverse of upvote: on a non-error result, shows the count minus one, clears the flag and
     * removes the guid from the local table.
     */
    void cancelUpvote(final ViewHolder holder,final Video item,final int position){
        Api.createRX(UsuallyService.class)
                .deleteLike(item.getGuid() + "")
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.video_upvote);
                        holder.videoUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        // For example, 6 becomes 5 and is saved back into the list entry.
                        int number = item.getNumber_of_upvotes() - 1;
                        holder.videoUpvote.setText(String.valueOf(number));
                        mList.get(position).setIf_current_user_voted(false);
                        mList.get(position).setNumber_of_upvotes(number);
                        dbManager.deleteGuid("upvote", "" + item.getGuid());
                    }
                });
    }



    @Override
    public int getItemCount() {

        // An empty list shows no rows at all. Otherwise there is one extra position for
        // the progress row, e.g. 10 items gives 11.
        if(mList.size() > 0){
            return mList.size() + 1;
        }else {
            return 0;
        }
    }

    /**
     * With 10 items the count is 11, so position 10 is the progress row and positions 0 to 9 are
     * list rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1)) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_LIST;
        }
    }

    // Receives the video page's result JSON from JavaScript and hands it to the main thread.
    class JsCallback {
        /**
         * Only methods with this annotation can be called from the page's JavaScript; WebView
         * calls them off the main thread, which is why the work is posted to handler.
         */
        @JavascriptInterface
        public void video(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only an integer success of 1 goes on; other values show a failure toast, and a
                // missing key or malformed JSON is printed and dropped.
                int success = jsonObject.getInt("success");
                if (success == 1) {
                    // The whole JSON string is passed on and parsed again in handleMessage.
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", json);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    BtToast.makeText("失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on the main looper, where the player can be used. It reads the first array inside urls;
     * for example, {"urls":[["a","b"]]} builds two sources played back to back.
     */
    final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = msg.getData().getString("json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("urls");
                JSONArray urls = jsonArray.getJSONArray(0);

                // Reuses mBandwidthMeter so these downloads update the estimate used by track
                // selection.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "ExoPlayerDemo"), mBandwidthMeter);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSources = new MediaSource[urls.length()];

                // mUrls and mediaSources are replaced on each message, so full screen always gets
                // the latest list.
                mUrls = new String[urls.length()];
                for (int i = 0; i < urls.length(); i++) {
                    String url = urls.getString(i);
                    mUrls[i] = url;
                    Uri uri = Uri.parse(url);
                    // Null handler and listener, so no load events are reported.
                    ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                    mediaSources[i] = extractorMediaSource;
                }

                // Joins the sources into one timeline played in order; prepare replaces whatever
                // the player had before.
                concatenatingMediaSource =  new ConcatenatingMediaSource(mediaSources);
                mPlayer.prepare(concatenatingMediaSource);
                mPlayer.setPlayWhenReady(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Holds the shared player layout and its controls. It is inflated once, with no parent, so it
     * can be added to any row's frame.
     */
    private class PlayerHolder {
        View playerLayout;
        SimpleExoPlayerView playerView;
        ImageView playButton;
        ImageView pauseButton;
        LinearLayout loadingLayout;

        PlayerHolder() {
            playerLayout = LayoutInflater.from(mContext).inflate(R.layout.video_player, null);
            playerView = (SimpleExoPlayerView) playerLayout.findViewById(R.id.player);
            // The play and pause buttons come from inside the player view's controller, while the
            // loading layout comes from the outer layout; their icons are replaced with the app's
            // own drawables.
            playButton = (ImageView) playerView.findViewById(R.id.exo_play);
            playButton.setImageResource(R.drawable.video_play);
            pauseButton = (ImageView) playerView.findViewById(R.id.exo_pause);
            pauseButton.setImageResource(R.drawable.video_pause);
            loadingLayout = (LinearLayout) playerLayout.findViewById(R.id.loading_layout);
        }
    }
}
