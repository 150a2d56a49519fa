// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory, which
// no registry here serves. It makes no extractors.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
