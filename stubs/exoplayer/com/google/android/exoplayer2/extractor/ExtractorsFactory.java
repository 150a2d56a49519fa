// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.extractor.ExtractorsFactory, which no
// registry here serves.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
