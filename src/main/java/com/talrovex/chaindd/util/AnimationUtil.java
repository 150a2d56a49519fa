package com.talrovex.chaindd.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimationUtil {
    private static final long ROTATION_DURATION_MS = 300;

    private AnimationUtil() {
    }

    /**
     * Turns the view from its current rotation to the given angle in degrees, e.g. an arrow to
     * 180 when a text unfolds and back to 0 when it folds.
     */
    public static void rotationAnimation(View view, float toDegrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), toDegrees);
        animator.setDuration(ROTATION_DURATION_MS);
        animator.start();
    }
}
