/*
 * Binds the seven views of a news article row into a DdIndexNewsAdapter.ViewHolder and clears them
 * on unbind. The constructor throws if an id is missing from the article layout or has the wrong
 * type. unbind sets each field to null and can run only once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class DdIndexNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DdIndexNewsAdapter.ViewHolder target;

  public DdIndexNewsAdapter$ViewHolder_ViewBinding(DdIndexNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The three ImageViews (image, mIsAd, mGrayDot) and the four TextViews must keep these types
    // in recommend_article_item.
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
    DdIndexNewsAdapter.ViewHolder target = this.target;
    // The null check makes a second unbind throw IllegalStateException instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.time = null;
    target.mVTag = null;
    target.mUserName = null;
    target.mIsAd = null;
    target.mGrayDot = null;
  }
}
