/*
 * Connects a BtShareWordPopWindow to its layout. The look_article and like views are stored in
 * fields and routed to downvoted() and like(), while the share view only gets a listener that
 * calls share(). Each clickable view is remembered so that unbind() can remove its listener.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareWordPopWindow_ViewBinding implements Unbinder {
  private BtShareWordPopWindow target;

  private View view2131362427;

  private View view2131362421;

  private View view2131362475;

  public BtShareWordPopWindow_ViewBinding(final BtShareWordPopWindow target, View source) {
    this.target = target;

    View view;
    // This view serves both a field and a click method, so it is fetched once with
    // findRequiredView and then type-checked with castView, and the description names both uses in
    // any failure message.
    view = Utils.findRequiredView(source, R.id.id_look_article, "field 'mLookArticle' and method 'downvoted'");
    target.mLookArticle = Utils.castView(view, R.id.id_look_article, "field 'mLookArticle'", TextView.class);
    view2131362427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downvoted();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_like, "field 'mLike' and method 'like'");
    target.mLike = Utils.castView(view, R.id.id_like, "field 'mLike'", TextView.class);
    view2131362421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share, "method 'share'");
    view2131362475 = view;
    // The debounced listener ignores further clicks until the current one has been handled, so one
    // tap runs share() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    BtShareWordPopWindow target = this.target;
    // A second unbind() finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLookArticle = null;
    target.mLike = null;

    view2131362427.setOnClickListener(null);
    view2131362427 = null;
    view2131362421.setOnClickListener(null);
    view2131362421 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
  }
}
