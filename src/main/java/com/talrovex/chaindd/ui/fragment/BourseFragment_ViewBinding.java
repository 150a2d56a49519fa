/*
 * Connects the views of the BourseFragment layout to the fragment's fields and wires four click
 * handlers to fragment methods, then undoes all of it in unbind. The constructor looks up every
 * view by id in the given source view. A missing id or a view of the wrong type makes the lookup
 * throw, so the layout must contain each id listed here. The four clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind can run only once: it
 * clears the target reference first, and a second call throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.NoScrollViewPager;

public class BourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private BourseFragment target;

  /**
   * Holds the back view so unbind can remove its click listener; the three view fields below do
   * the same for share, market and signature.
   */
  private View view7f0a0099;

  private View view7f0a0457;

  private View view7f0a03b0;

  private View view7f0a04bc;

  public BourseFragment_ViewBinding(final BourseFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0099 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not run
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here, because
    // unbind only needs to null the fragment's field for them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.disimisMenufragment = Utils.findRequiredViewAsType(source, R.id.disimis_menufragment, "field 'disimisMenufragment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.quote_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.quote_share, "field 'share'", ImageView.class);
    view7f0a0457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.cnyRed = Utils.findRequiredViewAsType(source, R.id.cny_red, "field 'cnyRed'", TextView.class);
    target.indexChange = Utils.findRequiredViewAsType(source, R.id.index_change, "field 'indexChange'", TextView.class);
    target.indexChangeRate = Utils.findRequiredViewAsType(source, R.id.index_change_rate, "field 'indexChangeRate'", TextView.class);
    target.highHeader = Utils.findRequiredViewAsType(source, R.id.high_header, "field 'highHeader'", TextView.class);
    target.high = Utils.findRequiredViewAsType(source, R.id.high, "field 'high'", TextView.class);
    target.lowerHeader = Utils.findRequiredViewAsType(source, R.id.lower_header, "field 'lowerHeader'", TextView.class);
    target.lower = Utils.findRequiredViewAsType(source, R.id.lower, "field 'lower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.market, "field 'market' and method 'clickMarket'");
    target.market = Utils.castView(view, R.id.market, "field 'market'", TextView.class);
    view7f0a03b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.signature, "field 'signature' and method 'clickSignature'");
    target.signature = Utils.castView(view, R.id.signature, "field 'signature'", TextView.class);
    view7f0a04bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignature();
      }
    });
    target.mScrollViewPager = Utils.findRequiredViewAsType(source, R.id.no_scroll_viewpager, "field 'mScrollViewPager'", NoScrollViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'mLayout'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared first, so a repeated call reaches the check
    // and throws.
    BourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the destroyed view hierarchy while the fragment
    // object itself lives on.
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.idRightText = null;
    target.disimisMenufragment = null;
    target.share = null;
    target.titleBar = null;
    target.cnyRed = null;
    target.indexChange = null;
    target.indexChangeRate = null;
    target.highHeader = null;
    target.high = null;
    target.lowerHeader = null;
    target.lower = null;
    target.market = null;
    target.signature = null;
    target.mScrollViewPager = null;
    target.mLayout = null;
    target.swipeLayout = null;

    // All four fields are non-null here because the constructor either set every one of them or
    // threw. Removing the listeners drops the views' references to the fragment.
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
    view7f0a0457.setOnClickListener(null);
    view7f0a0457 = null;
    view7f0a03b0.setOnClickListener(null);
    view7f0a03b0 = null;
    view7f0a04bc.setOnClickListener(null);
    view7f0a04bc = null;
  }
}
