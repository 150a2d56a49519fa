package com.talrovex.chaindd;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: its annotation makes Glide's annotation processor generate GlideApp
 * (GlideApp.with(...) in place of Glide.with(...)).
 */
@GlideModule
public final class ChainddGlideModule extends AppGlideModule {
}
