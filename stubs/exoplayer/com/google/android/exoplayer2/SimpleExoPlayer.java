// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.SimpleExoPlayer, which no registry here
// serves. It decodes nothing: it keeps the prepared source, the play state, the window index and
// the position, and tells its listeners of every change on the thread that created it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    /** One call on a listener, made later on the event thread. */
    private interface ListenerEvent {
        void sendTo(Player.EventListener listener);
    }

    private final Handler eventHandler;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean loading;
    private int windowIndex;
    private long positionMs;

    protected SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /** Keeps the source and starts at the first window; with nothing to decode it is ready at once. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        windowIndex = 0;
        positionMs = 0;
        setLoading(true);
        setPlaybackState(STATE_BUFFERING);
        setLoading(false);
        setPlaybackState(getWindowCount() == 0 ? STATE_ENDED : STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        sendStateChanged();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Nothing is decoded, so the duration stays unknown. */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /** Nothing is buffered ahead of the position. */
    public long getBufferedPosition() {
        return positionMs;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /** C.TIME_UNSET seeks to the window's start. */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        send(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
    }

    public void seekToDefaultPosition() {
        seekTo(windowIndex, C.TIME_UNSET);
    }

    /** Moves to the next window, if there is one. */
    public void next() {
        if (windowIndex < getWindowCount() - 1) {
            seekTo(windowIndex + 1, C.TIME_UNSET);
        }
    }

    /** Moves to the previous window, if there is one. */
    public void previous() {
        if (windowIndex > 0) {
            seekTo(windowIndex - 1, C.TIME_UNSET);
        }
    }

    /** Goes idle; a reset also drops the prepared source and the position. */
    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            positionMs = 0;
        }
        setLoading(false);
        setPlaybackState(STATE_IDLE);
    }

    /** Drops the source and the listeners; pending events are not delivered. */
    public void release() {
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        analyticsListeners.clear();
        mediaSource = null;
        loading = false;
        playbackState = STATE_IDLE;
    }

    /** A concatenation has one window per source, any other source one. */
    private int getWindowCount() {
        if (mediaSource == null) {
            return 0;
        }
        if (mediaSource instanceof ConcatenatingMediaSource) {
            return ((ConcatenatingMediaSource) mediaSource).getSize();
        }
        return 1;
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        sendStateChanged();
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        send(listener -> listener.onLoadingChanged(loading));
    }

    private void sendStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        send(listener -> listener.onPlayerStateChanged(playWhenReady, playbackState));
    }

    /** Posts the event; it goes to the listeners registered when it runs, as ExoPlayer does. */
    private void send(ListenerEvent event) {
        eventHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                event.sendTo(listener);
            }
        });
    }
}
