package com.talrovex.chaindd.anim;

import android.view.animation.Interpolator;

/**
 * Overshoots the end value and settles on it like a spring. A smaller factor gives faster and
 * more swings.
 */
public class SpringInterpolator implements Interpolator {

    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // Damped sine: starts at 0, ends at 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
