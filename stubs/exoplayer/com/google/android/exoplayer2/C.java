// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.C, which no registry here serves.
package com.google.android.exoplayer2;

public final class C {

    /** An unset or unknown time, e.g. the duration before any media is known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
