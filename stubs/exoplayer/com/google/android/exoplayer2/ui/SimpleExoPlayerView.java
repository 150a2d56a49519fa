// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ui.SimpleExoPlayerView, which no registry
// here serves. A plain FrameLayout that keeps its player and settings and shows no video; the
// controls (exo_play, exo_pause, ...) are whatever children the layout gives it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class SimpleExoPlayerView extends FrameLayout {

    private Player player;
    private int resizeMode;
    private boolean useArtwork = true;
    private boolean useController = true;
    private int controllerShowTimeoutMs;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }
}
