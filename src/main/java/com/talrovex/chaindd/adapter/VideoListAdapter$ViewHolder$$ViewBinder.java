/*
 * Looks up every view that a VideoListAdapter.ViewHolder needs in the given source, stores each
 * one in the matching holder field, and sets them all back to null on unbind. bind creates an
 * InnerUnbinder, and its constructor does all the lookups in one pass, so the holder is filled
 * before bind returns. The returned Unbinder is the handle that undoes the binding. It can be used
 * once: a second unbind finds target already null and throws.
 */
package com.talrovex.chaindd.adapter;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

/**
 * Holds no state of its own, so one instance can bind any number of holders. Each call to bind
 * pairs one holder with its own unbinder.
 */
public class VideoListAdapter$ViewHolder$$ViewBinder<T extends VideoListAdapter.ViewHolder> implements ViewBinder<T> {

    public VideoListAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // A fresh InnerUnbinder per call ties each unbind handle to exactly one holder.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VideoListAdapter.ViewHolder> implements Unbinder {
        /**
         * The holder whose fields were filled. It is set to null at the end of unbind, and that
         * null is what the guard in unbind checks.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is a required one. The description string names the field, so a missing
            // id or a view of the wrong type is reported against that field. If a lookup throws,
            // the fields after it stay unset.
            target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field \'banner\'", ImageView.class);
            target.bannerMask = finder.findRequiredViewAsType(source, R.id.banner_mask, "field \'bannerMask\'", ImageView.class);
            target.play = finder.findRequiredViewAsType(source, R.id.play, "field \'play\'", ImageView.class);
            target.main = finder.findRequiredViewAsType(source, R.id.main, "field \'main\'", TextView.class);
            target.videoUpvote = finder.findRequiredViewAsType(source, R.id.video_upvote, "field \'videoUpvote\'", TextView.class);
            target.upvoteLayout = finder.findRequiredViewAsType(source, R.id.upvote_layout, "field \'upvoteLayout\'", LinearLayout.class);
            target.videoComment = finder.findRequiredViewAsType(source, R.id.video_comment, "field \'videoComment\'", TextView.class);
            target.commentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field \'commentLayout\'", LinearLayout.class);
            target.videoBookmark = finder.findRequiredViewAsType(source, R.id.video_bookmark, "field \'videoBookmark\'", ImageView.class);
            target.bookmarkLayout = finder.findRequiredViewAsType(source, R.id.bookmark_layout, "field \'bookmarkLayout\'", LinearLayout.class);
            target.videoShare = finder.findRequiredViewAsType(source, R.id.video_share, "field \'videoShare\'", ImageView.class);
            target.shareLayout = finder.findRequiredViewAsType(source, R.id.share_layout, "field \'shareLayout\'", LinearLayout.class);
            target.numberOfReads = finder.findRequiredViewAsType(source, R.id.number_of_reads, "field \'numberOfReads\'", TextView.class);
            target.time = finder.findRequiredViewAsType(source, R.id.id_time, "field \'time\'", TextView.class);
            target.group = finder.findRequiredViewAsType(source, R.id.group, "field \'group\'", TextView.class);
            target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field \'webView\'", WebView.class);
            target.frameLayout = finder.findRequiredViewAsType(source, R.id.frame_layout, "field \'frameLayout\'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            // A repeated unbind throws IllegalStateException instead of silently nulling the
            // fields a second time.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.banner = null;
                target.bannerMask = null;
                target.play = null;
                target.main = null;
                target.videoUpvote = null;
                target.upvoteLayout = null;
                target.videoComment = null;
                target.commentLayout = null;
                target.videoBookmark = null;
                target.bookmarkLayout = null;
                target.videoShare = null;
                target.shareLayout = null;
                target.numberOfReads = null;
                target.time = null;
                target.group = null;
                target.webView = null;
                target.frameLayout = null;
                // Dropping the reference last marks this unbinder as spent for the guard above.
                this.target = null;
            }
        }
    }
}
