/*
 * Connects a SpecialTagAdapter.PostViewHolder to the views inside its inflated row. The
 * constructor looks up seven child views by id and assigns them to the holder's fields, and unbind
 * clears those same fields. Each lookup is required, so a row layout missing one of the ids fails
 * at construction rather than on first use.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SpecialTagAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private SpecialTagAdapter.PostViewHolder target;

  public SpecialTagAdapter$PostViewHolder_ViewBinding(SpecialTagAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivArticleTop = Utils.findRequiredViewAsType(source, R.id.iv_article_top, "field 'ivArticleTop'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field 'mTvTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'mVTag'", TextView.class);
    target.isAd = Utils.findRequiredViewAsType(source, R.id.is_ad, "field 'isAd'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialTagAdapter.PostViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivArticleTop = null;
    target.mTvTitle = null;
    target.time = null;
    target.mVTag = null;
    target.isAd = null;
    target.mUserName = null;
  }
}
