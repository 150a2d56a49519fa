// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.source.ConcatenatingMediaSource, which no
// registry here serves. It keeps its sources in order, one window each.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources.addAll(Arrays.asList(mediaSources));
    }

    public synchronized void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }

    public synchronized int getSize() {
        return mediaSources.size();
    }
}
