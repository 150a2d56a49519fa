/*
 * Connects each view field of ShunYanAdapter.ViewHolder to its view in an inflated row, and later
 * clears those references. The constructor looks up each field by resource id under the given root
 * view and assigns it. unbind drops the holder reference first and then nulls each field, so a
 * second call fails loudly instead of running again. The ids and classes requested here must match
 * both the holder's annotated fields and the item layout.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ShunYanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, and that null is the state unbind
   * checks.
   */
  private ShunYanAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing under source or the view has a different class. The
   * quoted field name is the label for that error. Lookups run in order, so the first failure
   * aborts the constructor and leaves the later fields unassigned.
   */
  public ShunYanAdapter$ViewHolder_ViewBinding(ShunYanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOriginalLink = Utils.findRequiredViewAsType(source, R.id.tv_original_link, "field 'tvOriginalLink'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time_line, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'detail'", TextView.class);
    target.allDetail = Utils.findRequiredViewAsType(source, R.id.all_detail, "field 'allDetail'", TextView.class);
    target.isShowAll = Utils.findRequiredViewAsType(source, R.id.isshowall, "field 'isShowAll'", TextView.class);
    target.foldLayout = Utils.findRequiredViewAsType(source, R.id.fold_layout, "field 'foldLayout'", LinearLayout.class);
    target.fold = Utils.findRequiredViewAsType(source, R.id.fold, "field 'fold'", ImageView.class);
    target.foldText = Utils.findRequiredViewAsType(source, R.id.fold_text, "field 'foldText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.mPositiveLayout = Utils.findRequiredViewAsType(source, R.id.id_positive_layout, "field 'mPositiveLayout'", LinearLayout.class);
    target.mPositiveImg = Utils.findRequiredViewAsType(source, R.id.iv_positive_img, "field 'mPositiveImg'", ImageView.class);
    target.ivPositiveSelected = Utils.findRequiredViewAsType(source, R.id.iv_positive_selected, "field 'ivPositiveSelected'", ImageView.class);
    target.mPositiveText = Utils.findRequiredViewAsType(source, R.id.id_positive_text, "field 'mPositiveText'", TextView.class);
    target.mPositiveNum = Utils.findRequiredViewAsType(source, R.id.id_positive_num, "field 'mPositiveNum'", TextView.class);
    target.mNegativeLayout = Utils.findRequiredViewAsType(source, R.id.id_negative_layout, "field 'mNegativeLayout'", LinearLayout.class);
    target.mNegativeImg = Utils.findRequiredViewAsType(source, R.id.id_negative_img, "field 'mNegativeImg'", ImageView.class);
    target.ivNegativeSelected = Utils.findRequiredViewAsType(source, R.id.iv_negative_selected, "field 'ivNegativeSelected'", ImageView.class);
    target.mNegativeText = Utils.findRequiredViewAsType(source, R.id.id_negative_text, "field 'mNegativeText'", TextView.class);
    target.mNegativeNum = Utils.findRequiredViewAsType(source, R.id.id_negative_num, "field 'mNegativeNum'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    // The two Space widgets and the two line images are the divider pair that the adapter shows as
    // opposite sets, depending on whether a row starts a new day group.
    target.space_left = Utils.findRequiredViewAsType(source, R.id.space_left, "field 'space_left'", Space.class);
    target.space_right = Utils.findRequiredViewAsType(source, R.id.space_right, "field 'space_right'", Space.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.iv_square = Utils.findRequiredViewAsType(source, R.id.iv_square, "field 'iv_square'", ImageView.class);
    target.mTvSpread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'mTvSpread'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the check and the nulling
    // act on the same holder.
    ShunYanAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws IllegalStateException rather than touching an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the holder keeps no reference to the row's views after
    // unbinding.
    target.tvOriginalLink = null;
    target.time = null;
    target.title = null;
    target.detail = null;
    target.allDetail = null;
    target.isShowAll = null;
    target.foldLayout = null;
    target.fold = null;
    target.foldText = null;
    target.image = null;
    target.comment = null;
    target.mPositiveLayout = null;
    target.mPositiveImg = null;
    target.ivPositiveSelected = null;
    target.mPositiveText = null;
    target.mPositiveNum = null;
    target.mNegativeLayout = null;
    target.mNegativeImg = null;
    target.ivNegativeSelected = null;
    target.mNegativeText = null;
    target.mNegativeNum = null;
    target.share = null;
    target.space_left = null;
    target.space_right = null;
    target.line = null;
    target.line2 = null;
    target.iv_square = null;
    target.mTvSpread = null;
  }
}
