/*
 * Fills the fields of a CardViewDdIndex with views found by id, and unbind sets them back to null.
 * Every lookup is required: a missing id or a view of another type throws an IllegalStateException
 * naming the field, so the card's layout must hold all nineteen views before binding. The binding
 * remembers its target only so that unbind can clear it. After unbind the card's view fields are
 * null and must not be used until a new binding is made.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;

/**
 * Binds the index card's fields from card_quote; unbind nulls them again.
 */
public class CardViewDdIndex_ViewBinding implements Unbinder {
  private CardViewDdIndex target;

  /**
   * The card is itself the view tree that holds these ids, so it is passed as both the target and
   * the search root.
   */
  public CardViewDdIndex_ViewBinding(CardViewDdIndex target) {
    this(target, target);
  }

  public CardViewDdIndex_ViewBinding(CardViewDdIndex target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing id stops the whole binding.
    target.idTitleLeft = Utils.findRequiredViewAsType(source, R.id.id_title_left, "field 'idTitleLeft'", TextView.class);
    target.idTitleRight = Utils.findRequiredViewAsType(source, R.id.id_title_right, "field 'idTitleRight'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
    target.cnyRed = Utils.findRequiredViewAsType(source, R.id.cny_red, "field 'cnyRed'", TextView.class);
    target.idDollar = Utils.findRequiredViewAsType(source, R.id.id_dollar, "field 'idDollar'", TextView.class);
    target.applies = Utils.findRequiredViewAsType(source, R.id.applies, "field 'applies'", TextView.class);
    target.shunyanBg = Utils.findRequiredViewAsType(source, R.id.shunyan_bg, "field 'shunyanBg'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    // idChart is an MPAndroidChart LineChart, and the lookup throws if the layout declares another
    // view type with this id.
    target.idChart = Utils.findRequiredViewAsType(source, R.id.id_chart, "field 'idChart'", LineChart.class);
    target.idQrcodeImg = Utils.findRequiredViewAsType(source, R.id.id_qrcode_img, "field 'idQrcodeImg'", ImageView.class);
    target.idQrcodeText = Utils.findRequiredViewAsType(source, R.id.id_qrcode_text, "field 'idQrcodeText'", TextView.class);
    target.idShareText = Utils.findRequiredViewAsType(source, R.id.id_share_text, "field 'idShareText'", TextView.class);
    target.idMoreInfo = Utils.findRequiredViewAsType(source, R.id.id_more_info, "field 'idMoreInfo'", RelativeLayout.class);
    // top is this package's ShadowLayout, not a platform layout.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ShadowLayout.class);
    target.theHighest24H = Utils.findRequiredViewAsType(source, R.id.the_highest_24_h, "field 'theHighest24H'", TextView.class);
    target.theHighest24HPrice = Utils.findRequiredViewAsType(source, R.id.the_highest_24_h_price, "field 'theHighest24HPrice'", TextView.class);
    target.theMinimum24H = Utils.findRequiredViewAsType(source, R.id.the_minimum_24_h, "field 'theMinimum24H'", TextView.class);
    target.theMinimum24HPrice = Utils.findRequiredViewAsType(source, R.id.the_minimum_24_h_price, "field 'theMinimum24HPrice'", TextView.class);
    target.topContentLayout = Utils.findRequiredViewAsType(source, R.id.top_content_layout, "field 'topContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardViewDdIndex target = this.target;
    // unbind works once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the card's fields are null, so any code that reads them after unbind gets a
    // NullPointerException.
    target.idTitleLeft = null;
    target.idTitleRight = null;
    target.newsTime = null;
    target.cnyRed = null;
    target.idDollar = null;
    target.applies = null;
    target.shunyanBg = null;
    target.bottom = null;
    target.idChart = null;
    target.idQrcodeImg = null;
    target.idQrcodeText = null;
    target.idShareText = null;
    target.idMoreInfo = null;
    target.top = null;
    target.theHighest24H = null;
    target.theHighest24HPrice = null;
    target.theMinimum24H = null;
    target.theMinimum24HPrice = null;
    target.topContentLayout = null;
  }
}
