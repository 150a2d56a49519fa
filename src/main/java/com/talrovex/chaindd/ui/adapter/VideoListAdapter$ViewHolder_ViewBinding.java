/*
 * Connects each view field of VideoListAdapter.ViewHolder to its widget inside one inflated row,
 * and later clears those fields. The constructor finds seventeen views by resource id under the
 * given source view, checks each one's type, and stores it on the target holder. unbind sets the
 * same fields to null and drops the target, so each binding can be released once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private VideoListAdapter.ViewHolder target;

  /**
   * source is the row's root view; every id is searched for beneath it, and the holder is usable
   * only after this constructor finishes.
   */
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife fails with an exception naming the field if the id is absent or the view is not
    // of the requested class, so the row layout must contain all seventeen ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.bannerMask = Utils.findRequiredViewAsType(source, R.id.banner_mask, "field 'bannerMask'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
    target.videoUpvote = Utils.findRequiredViewAsType(source, R.id.video_upvote, "field 'videoUpvote'", TextView.class);
    target.upvoteLayout = Utils.findRequiredViewAsType(source, R.id.upvote_layout, "field 'upvoteLayout'", LinearLayout.class);
    target.videoComment = Utils.findRequiredViewAsType(source, R.id.video_comment, "field 'videoComment'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.videoBookmark = Utils.findRequiredViewAsType(source, R.id.video_bookmark, "field 'videoBookmark'", ImageView.class);
    target.bookmarkLayout = Utils.findRequiredViewAsType(source, R.id.bookmark_layout, "field 'bookmarkLayout'", LinearLayout.class);
    target.videoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'videoShare'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.numberOfReads = Utils.findRequiredViewAsType(source, R.id.number_of_reads, "field 'numberOfReads'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the view fields are nulled;
    // a repeated call then finds null and throws instead of clearing twice.
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
