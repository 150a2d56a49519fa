/*
 * Binds RecommendFragment's views from a source layout and wires their click handlers, then
 * releases both on unbind. The constructor looks up each required id, casts the view to the
 * field's type and stores it in the fragment. Eight views also get a DebouncingOnClickListener
 * that forwards to a fragment method, and each of those views is kept in a field here so unbind
 * can detach its listener. unbind clears target first, so a second call throws; it then nulls
 * every bound fragment field and every kept view.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.robinhood.ticker.TickerView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private RecommendFragment target;

  /**
   * Views that carry click listeners are held here and in the seven fields below so unbind can
   * remove the listeners, including on views the fragment keeps no field for.
   */
  private View managementMenuView;

  private View expandAppbarView;

  private View searchBgView;

  private View bottomIndexView;

  private View proLiveView;

  private View dedehaoView;

  private View newsFlashView;

  private View ddzkView;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each lookup that needs both a field and a listener, or a
    // listener alone.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the member in that error.
    target.mTvDdIndex = Utils.findRequiredViewAsType(source, R.id.tv_dd_index, "field 'mTvDdIndex'", TickerView.class);
    target.mTvDdIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_dd_index2, "field 'mTvDdIndex2'", TickerView.class);
    target.mTvDdIndex3 = Utils.findRequiredViewAsType(source, R.id.tv_dd_index3, "field 'mTvDdIndex3'", TickerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ConstraintLayout.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
    // The view is looked up once with findRequiredView and then cast, because the same view is
    // stored in a field and also given a listener; the description names both.
    view = Utils.findRequiredView(source, R.id.recommend_management_menu, "field 'management_menu' and method 'go2ChannelManagerFragment'");
    target.management_menu = Utils.castView(view, R.id.recommend_management_menu, "field 'management_menu'", LinearLayout.class);
    managementMenuView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced, so a fast double tap calls go2ChannelManagerFragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2ChannelManagerFragment();
      }
    });
    target.mTvHotWords = Utils.findRequiredViewAsType(source, R.id.tv_hotwords, "field 'mTvHotWords'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expand_appbar, "field 'mIvExpandAppbar' and method 'expand'");
    target.mIvExpandAppbar = Utils.castView(view, R.id.iv_expand_appbar, "field 'mIvExpandAppbar'", ImageView.class);
    expandAppbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_search_bg, "field 'mBgSearch' and method 'searchArticle'");
    // mBgSearch is declared as a plain View, so no cast step is needed.
    target.mBgSearch = view;
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchArticle();
      }
    });
    target.clQuery = Utils.findRequiredViewAsType(source, R.id.cl_query, "field 'clQuery'", ConstraintLayout.class);
    target.clGrid = Utils.findRequiredViewAsType(source, R.id.cl_grid, "field 'clGrid'", ConstraintLayout.class);
    // This and the next four views are bound only for their click methods, so no fragment field is
    // set and the field here is their sole reference.
    view = Utils.findRequiredView(source, R.id.cl_bottom_index, "method 'go2QuotesFragment'");
    bottomIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2QuotesFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro_live, "method 'clickProLive'");
    proLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dedehao, "method 'enterDedehao'");
    dedehaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDedehao();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_flash, "method 'go2Calendar'");
    newsFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Calendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddzk, "method 'go2Ddzk'");
    ddzkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Ddzk();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared so the field resets below still reach the
    // fragment.
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDdIndex = null;
    target.mTvDdIndex2 = null;
    target.mTvDdIndex3 = null;
    target.header = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.management_menu = null;
    target.mTvHotWords = null;
    target.mAppBarLayout = null;
    target.mIvExpandAppbar = null;
    target.mBgSearch = null;
    target.clQuery = null;
    target.clGrid = null;

    // Listeners are removed so these views no longer hold anonymous classes that reference the
    // fragment.
    managementMenuView.setOnClickListener(null);
    managementMenuView = null;
    expandAppbarView.setOnClickListener(null);
    expandAppbarView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
    bottomIndexView.setOnClickListener(null);
    bottomIndexView = null;
    proLiveView.setOnClickListener(null);
    proLiveView = null;
    dedehaoView.setOnClickListener(null);
    dedehaoView = null;
    newsFlashView.setOnClickListener(null);
    newsFlashView = null;
    ddzkView.setOnClickListener(null);
    ddzkView = null;
  }
}
