/*
 * Connects BtShareWordView's annotated fields to the views inside its inflated layout, and later
 * clears those links. The constructor resolves every id once, and unbind releases the references.
 * ButterKnife.bind(view) finds this class by the target's class name and calls its constructor.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareWordView_ViewBinding implements Unbinder {
  private BtShareWordView target;

  /**
   * Uses the target itself as the root of the search, which suits a custom view whose children
   * were inflated into it.
   */
  public BtShareWordView_ViewBinding(BtShareWordView target) {
    this(target, target);
  }

  public BtShareWordView_ViewBinding(BtShareWordView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so the layout ids and the field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'date'", TextView.class);
    target.mTvGoodValue = Utils.findRequiredViewAsType(source, R.id.tv_good_value, "field 'mTvGoodValue'", TextView.class);
    target.mTvBadValue = Utils.findRequiredViewAsType(source, R.id.tv_bad_value, "field 'mTvBadValue'", TextView.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.id_more_info, "field 'moreInfo'", ConstraintLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.id_qrcode_img, "field 'qrcodeImg'", ImageView.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    target.mTvTipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'mTvTipsBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    BtShareWordView target = this.target;
    // A second call to unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the view references the target holds.
    target.title = null;
    target.content = null;
    target.date = null;
    target.mTvGoodValue = null;
    target.mTvBadValue = null;
    target.moreInfo = null;
    target.mIvTop = null;
    target.qrcodeImg = null;
    target.share_image = null;
    target.mTvTipsBottom = null;
  }
}
