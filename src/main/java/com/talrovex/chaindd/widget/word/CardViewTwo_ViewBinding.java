/*
 * ButterKnife binder that fills eleven view fields of a CardViewTwo by id from a source view in
 * the constructor and sets them back to null in unbind. The binder keeps the target until unbind,
 * which may run only once.
 */
package com.talrovex.chaindd.widget.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

/**
 * Binds the word card's fields from card2; unbind nulls them again.
 */
public class CardViewTwo_ViewBinding implements Unbinder {
  private CardViewTwo target;

  public CardViewTwo_ViewBinding(CardViewTwo target) {
    // The card serves as its own source, so the ids are looked up among its own children.
    this(target, target);
  }

  public CardViewTwo_ViewBinding(CardViewTwo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message, so a layout change shows up at bind time.
    target.mNegativeText = Utils.findRequiredViewAsType(source, R.id.id_negative_text, "field 'mNegativeText'", TextView.class);
    target.mPositiveText = Utils.findRequiredViewAsType(source, R.id.id_positive_text, "field 'mPositiveText'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomLayout'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.id_more_info, "field 'moreInfo'", RelativeLayout.class);
    target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.id_qrcode_img, "field 'qrcodeImg'", ImageView.class);
    target.qrcodeText = Utils.findRequiredViewAsType(source, R.id.id_qrcode_text, "field 'qrcodeText'", TextView.class);
    target.topContentLayout = Utils.findRequiredViewAsType(source, R.id.top_content_layout, "field 'topContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardViewTwo target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before nulling the fields, so it holds no card after
    // unbinding.
    this.target = null;

    target.mNegativeText = null;
    target.mPositiveText = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.date = null;
    target.content = null;
    target.title = null;
    target.moreInfo = null;
    target.qrcodeImg = null;
    target.qrcodeText = null;
    target.topContentLayout = null;
  }
}
