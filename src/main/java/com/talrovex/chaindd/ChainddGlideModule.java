package com.talrovex.chaindd;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.talrovex.chaindd.network.OkHttpClientProvider;

import java.io.InputStream;

/**
 * The app's Glide module: its annotation makes Glide's annotation processor generate GlideApp
 * (GlideApp.with(...) in place of Glide.with(...)). Pictures load through the app's own OkHttp client,
 * which sends the hosts other than the backend's where Constants.OUTSIDE_HOSTS_URL says.
 */
@GlideModule
public final class ChainddGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientProvider.get()));
    }
}
