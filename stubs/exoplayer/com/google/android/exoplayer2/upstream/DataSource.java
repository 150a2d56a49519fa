// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.DataSource, which no registry
// here serves.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    /** Makes data sources; the stand-in player opens none. */
    interface Factory {
    }
}
