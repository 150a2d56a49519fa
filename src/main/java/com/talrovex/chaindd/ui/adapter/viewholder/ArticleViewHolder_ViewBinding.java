/*
 * Connects the seven ArticleViewHolder fields to their views and clears them again;
 * ButterKnife.bind in the holder constructor creates this binding. Each lookup by id must find a
 * view of the stated class, or findRequiredViewAsType throws with the field named in its message.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleViewHolder target;

  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'mVTag'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mIsAd = Utils.findRequiredViewAsType(source, R.id.is_ad, "field 'mIsAd'", ImageView.class);
    target.mGrayDot = Utils.findRequiredViewAsType(source, R.id.gray_dot, "field 'mGrayDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleViewHolder target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's view references once it is unbound.
    target.image = null;
    target.title = null;
    target.time = null;
    target.mVTag = null;
    target.mUserName = null;
    target.mIsAd = null;
    target.mGrayDot = null;
  }
}
