// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ui.AspectRatioFrameLayout, which no
// registry here serves. Only its resize mode constant is used.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    /** The height is fixed and the width follows the aspect ratio. */
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;

    private AspectRatioFrameLayout() {
    }
}
