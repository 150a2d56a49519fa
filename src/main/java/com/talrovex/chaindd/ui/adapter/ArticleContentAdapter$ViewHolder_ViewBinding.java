/*
 * Fills the ArticleContentAdapter.ViewHolder view fields from the row view by resource id, and
 * clears them in unbind. Each lookup throws if the id is missing or the type is wrong. A second
 * unbind throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class ArticleContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleContentAdapter.ViewHolder target;

  public ArticleContentAdapter$ViewHolder_ViewBinding(ArticleContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.idTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'idTag'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.grayDot = Utils.findRequiredViewAsType(source, R.id.gray_dot, "field 'grayDot'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.isAd = Utils.findRequiredViewAsType(source, R.id.is_ad, "field 'isAd'", ImageView.class);
    // The divider is looked up as a plain View, so only its presence is checked and not its type.
    target.view = Utils.findRequiredView(source, R.id.line, "field 'view'");
  }

  @Override
  public void unbind() {
    ArticleContentAdapter.ViewHolder target = this.target;
    // unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.idTag = null;
    target.userName = null;
    target.grayDot = null;
    target.time = null;
    target.isAd = null;
    target.view = null;
  }
}
