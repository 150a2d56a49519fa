/*
 * Connects a SpecialTagFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's field, and attaches debounced click
 * listeners that call share() for the share icon and focusOn() for both follow icons. unbind()
 * reverses this by clearing every field and listener, and it may run only once per binding, so a
 * second call throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SpecialTagFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private SpecialTagFragment target;

  /**
   * Clickable views are kept only so that unbind() can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View quoteShareView;

  private View focusView;

  private View ivFocusView;

  public SpecialTagFragment_ViewBinding(final SpecialTagFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type, so every listed view must exist in the layout.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pulldown_footer_loading, "field 'mProgressBar'", MaterialProgressBar.class);
    target.loadAll = Utils.findRequiredViewAsType(source, R.id.load_all, "field 'loadAll'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quote_share, "field 'rightImage' and method 'share'");
    target.rightImage = Utils.castView(view, R.id.quote_share, "field 'rightImage'", ImageView.class);
    quoteShareView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls share() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    target.specialTopBackground = Utils.findRequiredViewAsType(source, R.id.special_top_background, "field 'specialTopBackground'", ImageView.class);
    target.specialTopTitle = Utils.findRequiredViewAsType(source, R.id.special_top_title, "field 'specialTopTitle'", TextView.class);
    target.specialTopDescription = Utils.findRequiredViewAsType(source, R.id.special_top_description, "field 'specialTopDescription'", TextView.class);
    target.numberOfFocus = Utils.findRequiredViewAsType(source, R.id.number_of_focus, "field 'numberOfFocus'", TextView.class);
    // The same focusOn() handler is wired to both the large follow button and the compact bar
    // icon.
    view = Utils.findRequiredView(source, R.id.focus, "field 'focus' and method 'focusOn'");
    target.focus = Utils.castView(view, R.id.focus, "field 'focus'", ImageView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'mIvFocus' and method 'focusOn'");
    target.mIvFocus = Utils.castView(view, R.id.iv_focus, "field 'mIvFocus'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusOn();
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
    target.mTvBackGround = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'mTvBackGround'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialTagFragment target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.mProgressBar = null;
    target.loadAll = null;
    target.title = null;
    target.rightImage = null;
    target.smartrefreshlayout = null;
    target.listview = null;
    target.specialTopBackground = null;
    target.specialTopTitle = null;
    target.specialTopDescription = null;
    target.numberOfFocus = null;
    target.focus = null;
    target.mIvFocus = null;
    target.mNestedScrollView = null;
    target.mLine = null;
    target.mTvBackGround = null;

    // Listeners are removed so the detached views no longer reach the fragment through these
    // anonymous classes.
    quoteShareView.setOnClickListener(null);
    quoteShareView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
  }
}
