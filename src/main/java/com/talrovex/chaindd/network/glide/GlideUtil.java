/*
 * Static Glide helpers that each build a one-off image request and hand it to an ImageView or a
 * Target. The helpers share no state. Each call sets its own caching, placeholder or error
 * drawable, transition and size. The loadPicWithCorners overloads decode to a Bitmap and place it
 * through a BitmapImageViewTarget subclass, while most loadPic overloads load a drawable with a
 * 100 ms cross-fade. The sized overloads send no request at all when either dimension is 0, so the
 * view keeps whatever it already shows.
 */
package com.talrovex.chaindd.network.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;

public class GlideUtil {
    /**
     * Preset that bypasses the memory cache and stores only the decoded, transformed resource on
     * disk rather than the original source data.
     */
    public static RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Loads url as a drawable into img, keeping only the transformed result on disk; both
     * dontAnimate and a 100 ms cross-fade transition are set on the same request.
     */
    public static void loadPic(Context context, String url, ImageView img ) {
        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(new DrawableTransitionOptions().crossFade(100))
                .into(img);
    }

    /**
     * asBitmap makes the custom target below receive a Bitmap instead of a Drawable, and skipping
     * the memory cache means each call decodes again from the disk cache or the network.
     */
    public static void loadPicWithCorners(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Same bitmap load as the two-argument variant, but the placeholer resource is shown in the
     * view while the request runs.
     */
    public static void loadPicWithCorners(Context context, String url,int placeholer, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .placeholder(placeholer)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Loads from a resource id rather than a URL, with the same bitmap target, placeholder and
     * caching as the URL variant.
     */
    public static void loadPicWithCorners(Context context, int resId,int placeholer, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(resId)
                .dontAnimate()
                .placeholder(placeholer)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Decodes an in-memory byte array; unlike the other bitmap overloads it sets neither
     * dontAnimate nor a placeholder.
     */
    public static void loadPicWithCorners(Context context, byte[] bytes, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(bytes)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Hands a center-cropped Bitmap to a caller-supplied Target, showing background_tab while
     * loading, so the caller decides what to do with the bitmap when it arrives.
     */
    public static void loadPic(Context context, String url, Target target ) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.background_tab)
                .centerCrop()
                .into(target);
    }

    /**
     * override decodes at exactly width by height instead of measuring the view; for example width
     * 0 with height 300 fails the guard, so no request is made.
     */
    public static void loadPic(Context context, String url, ImageView img,int width, int height) {
        if (width!=0&&height!=0) {
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.background_tab)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .override(width, height)
                    .into(img);
        }
    }

    /**
     * Same as the previous sized load, except the placeholder shown while loading is the caller's
     * defult resource instead of background_tab.
     */
    public static void loadPic(Context context, String url,int defult, ImageView img,int width, int height) {
        if (width!=0&&height!=0) {
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(defult)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .override(width, height)
                    .into(img);
        }
    }


    /**
     * defult is used only as the error drawable when loading fails; nothing is shown in its place
     * while the request is still running.
     */
    public static void loadPic(Context context, String url,int defult, ImageView img){
        GlideApp.with(context)
                .load(url)
                .error(defult)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(new DrawableTransitionOptions().crossFade(100))
                .into(img);
        // into only starts the request, so this log entry marks when the load was issued, not when
        // it finished.
        Log.d("GlideUtil", "loadPic");

    }

    /**
     * Uses the caller's RequestManager, so the load follows that manager's lifecycle; width and
     * height only gate the call and are never passed to the request.
     */
    public static void loadPic(RequestManager requestManager, String url, ImageView img, int width, int height) {
        if (width!=0&&height!=0) {
            requestManager
                    .load(url)
                    .into(img);
        }
    }
}
