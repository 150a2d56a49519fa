// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.data.Entry, which no registry here
// serves.
package com.github.mikephil.charting.data;

/** One point of a data set. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
