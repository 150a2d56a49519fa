/*
 * Plays a list of video URLs full screen as one continuous ExoPlayer timeline, starting from a
 * position passed in the launching intent's "bundle" extra. onCreate builds the player, wraps each
 * URL in an extractor source, joins the sources into one concatenated source, and wires the custom
 * play, pause and exit buttons inside the player view. A player listener keeps the play, pause and
 * loading views in step with loading and playback state. On exit the current position is posted as
 * a FullScreenEvent, and network events arriving over EventBus either pause playback or ask before
 * continuing on mobile data.
 */
package com.talrovex.chaindd.activities;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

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
import com.talrovex.chaindd.event.FullScreenEvent;
import com.talrovex.chaindd.event.NetworkChangeEvent;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.widget.BtToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullScreenExoPlayerActivity extends BaseActivity {

    /**
     * Start offset in milliseconds read from the bundle and applied once by seekTo after the
     * player is prepared.
     */
    long currentPosition = 0;
    SimpleExoPlayer mPlayer;
    SimpleExoPlayerView mPlayerView;
    ConcatenatingMediaSource concatenatingMediaSource;
    String[] urls;
    ImageView exitFullScreen;

    ImageView pause,play;
    LinearLayout loading;
    /**
     * Holds one source per URL in the same index order, so the concatenated playback order follows
     * the urls array.
     */
    MediaSource[] mediaSources;

    /**
     * Non-null only while the mobile data prompt is showing, which keeps a second MOBILE event
     * from stacking another dialog.
     */
    AlertDialog alertDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        // The caller must supply a "bundle" extra holding a long "position" and a String array
        // "urls". Without the bundle this line throws, and without urls the array length below
        // throws. getLong returns 0 when "position" is absent, so playback then starts at the
        // beginning.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        currentPosition = bundle.getLong("position");
        urls = bundle.getStringArray("urls");
        EventBusUtil.register(this);

        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The same bandwidth meter is given to the adaptive track selection and to the data source
        // factory, so the bytes loaded feed the estimates used to pick tracks.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        mediaSources = new MediaSource[urls.length];

        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        for (int i=0;i<urls.length;i++) {
            Uri uri = Uri.parse(urls[i]);
            // The two nulls are the event handler and the listener, so this source reports no load
            // events through its constructor callbacks.
            MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            mediaSources[i] = mediaSource;
        }
        concatenatingMediaSource = new ConcatenatingMediaSource(mediaSources);

        mPlayer.prepare(concatenatingMediaSource);


        mPlayerView = (SimpleExoPlayerView) findViewById(R.id.player);


        mPlayerView.setVisibility(View.VISIBLE);

        // Fixed-height mode keeps the view's height and derives its width from the video's aspect
        // ratio.
        mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

        mPlayerView.setPlayer(mPlayer);

        // seekTo with only a position seeks within the current window, which is the first URL's
        // item at this point.
        mPlayer.seekTo(currentPosition);
        mPlayer.setPlayWhenReady(true);
        // The full screen button inside the player view's controls gets the exit icon, so the same
        // button now leaves full screen.
        exitFullScreen = mPlayerView.findViewById(R.id.exo_full_screen);
        exitFullScreen.setImageResource(R.drawable.exo_exit_full_screen);

        exitFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the position is read and posted, so the posted value
                // is where the video halted. finish then leads to onDestroy, which releases the
                // player.
                mPlayer.setPlayWhenReady(false);
                EventBus.getDefault().post(new FullScreenEvent(mPlayer.getCurrentPosition()));
                finish();
            }
        });

        play = mPlayerView.findViewById(R.id.exo_play);
        pause = mPlayerView.findViewById(R.id.exo_pause);
        loading = findViewById(R.id.loading_layout);


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play and pause swap visibility by hand so only one shows at a time. The listener
                // below sets them again whenever loading stops.
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(true);
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                mPlayer.setPlayWhenReady(false);
            }
        });

        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // The loading flag drives the spinner, shown only once playback has caught up with
                // buffered data. When loading stops, the control matching the play state is shown.
                if (!isLoading) {
                    pause.setVisibility(mPlayer.getPlayWhenReady() ? View.VISIBLE : View.GONE);
                    play.setVisibility(mPlayer.getPlayWhenReady() ? View.GONE : View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                    // Reached only when the buffered position is not past the current one. For
                    // example, buffered 8000 ms at current 8000 ms shows the spinner, while
                    // buffered 12000 ms at current 8000 ms leaves the controls as they are.
                    loading.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


                switch (playbackState) {

                    // Buffering uses the same caught-up test as onLoadingChanged, so a rebuffer
                    // with data still ahead leaves the controls untouched.
                    case Player.STATE_BUFFERING:
                        if (mPlayer.getBufferedPosition() <= mPlayer.getCurrentPosition()) {
                            pause.setVisibility(View.GONE);
                            play.setVisibility(View.GONE);
                            loading.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Ready only hides the spinner. The play and pause buttons are restored by
                    // onLoadingChanged when loading stops.
                    case Player.STATE_READY:
                        loading.setVisibility(View.GONE);
                        break;
                    // At the end of the last concatenated item, playWhenReady is cleared so the
                    // player sits paused. Idle state is not handled by this switch.
                    case Player.STATE_ENDED:
                        Log.e("exoplayer","state_ended");
                        mPlayer.setPlayWhenReady(false);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                // Any change of playback speed or pitch pauses playback.
                mPlayer.setPlayWhenReady(false);

            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback halts whenever the activity leaves the foreground. The player keeps its
        // position.
        mPlayer.setPlayWhenReady(false);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further NetworkChangeEvent deliveries, which would otherwise call
        // into the player released on the next line.
        EventBus.getDefault().unregister(this);
        mPlayer.release();

    }

    /**
     * On MOBILE, playback pauses and one confirm dialog appears. Continuing resumes playback,
     * stopping keeps it paused, and both buttons and the dismiss listener clear alertDialog so a
     * later MOBILE event can prompt again. On NO, a toast is shown and playback pauses. Any other
     * type is ignored.
     */
    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        if (event.getType() == NetworkChangeEvent.MOBILE) {
            // While a dialog is already showing, repeated MOBILE events do nothing, not even
            // pause.
            if (alertDialog == null) {
                mPlayer.setPlayWhenReady(false);
                alertDialog = new AlertDialog.Builder(this)
                        .setMessage("播放将消耗流量，还要继续播放吗？")
                        .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPlayer.setPlayWhenReady(true);
                                alertDialog = null;
                            }
                        })
                        .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPlayer.setPlayWhenReady(false);
                                alertDialog = null;

                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Clearing the field on any dismissal, including back or an
                                // outside touch, lets the next MOBILE event build a fresh dialog.
                                alertDialog = null;
                            }
                        }).create();

                alertDialog.show();
            }
        } else if (event.getType() == NetworkChangeEvent.NO) {
            BtToast.makeText("网络连接失败");
            mPlayer.setPlayWhenReady(false);
        }
    }


}
