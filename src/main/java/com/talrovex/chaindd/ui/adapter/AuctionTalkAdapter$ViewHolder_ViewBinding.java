/*
 * Connects an AuctionTalkAdapter.ViewHolder's view fields to the views inside its row layout and
 * later disconnects them. The constructor looks up each id in the source view, checks that it is
 * present and of the stated type, and assigns it to the holder. Calling unbind nulls every field,
 * and it can succeed only once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

public class AuctionTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionTalkAdapter.ViewHolder target;

  public AuctionTalkAdapter$ViewHolder_ViewBinding(AuctionTalkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view found has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.attitude = Utils.findRequiredViewAsType(source, R.id.attitude, "field 'attitude'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.numberOfUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
    target.numberOfComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
  }

  @Override
  public void unbind() {
    AuctionTalkAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.author = null;
    target.attitude = null;
    target.authorLayout = null;
    target.time = null;
    target.commentContent = null;
    target.numberOfUpvote = null;
    target.numberOfComment = null;
  }
}
