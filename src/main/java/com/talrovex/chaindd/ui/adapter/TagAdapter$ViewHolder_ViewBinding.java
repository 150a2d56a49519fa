/*
 * Wires the seven view fields of TagAdapter's article-row holder from the inflated row, looking
 * each one up by id and casting it to the declared widget type, and nulls all of them on unbind so
 * the holder stops referencing the row's views.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.ViewHolder target;

  @UiThread
  public TagAdapter$ViewHolder_ViewBinding(TagAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout, so the layout must contain all
    // seven ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivArticleTop = Utils.findRequiredViewAsType(source, R.id.iv_article_top, "field 'ivArticleTop'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field 'mTvTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'mVTag'", TextView.class);
    target.isAd = Utils.findRequiredViewAsType(source, R.id.is_ad, "field 'isAd'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.ViewHolder target = this.target;
    // Clearing twice throws, since target is set to null on the first call.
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
