/*
 * Wires a PostViewHolder to the article row. The constructor stores seven views in the holder, and
 * unbind nulls them in the same order. Every lookup is required, so the layout used for POST,
 * ARTICLE_TOP and NATIVE_AD rows must contain all seven ids, each with the matching view class.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$PostViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.PostViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$PostViewHolder_ViewBinding(
      FirstRecommendAdapter2.PostViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field \'image\'", ImageView.class);
    // ivArticleTop is bound as a TextView, so the view under R.id.iv_article_top must be one. A
    // view of another class throws IllegalStateException.
    target.ivArticleTop = Utils.findRequiredViewAsType(source, R.id.iv_article_top, "field \'ivArticleTop\'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field \'title\'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field \'mVTag\'", TextView.class);
    target.isAd = Utils.findRequiredViewAsType(source, R.id.is_ad, "field \'isAd\'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field \'mUserName\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivArticleTop = null;
    target.title = null;
    target.time = null;
    target.mVTag = null;
    target.isAd = null;
    target.mUserName = null;
  }
}
