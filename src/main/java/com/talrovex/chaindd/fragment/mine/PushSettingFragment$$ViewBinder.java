/*
 * Wires the push settings screen's views into the fragment and its back button to back(), and
 * undoes that wiring on unbind. bind only creates InnerUnbinder. Its constructor looks up the
 * title, the two switches and the notification row in the source and writes them straight into the
 * target's package-visible fields. It keeps the back view so that unbind can detach its listener.
 */
package com.talrovex.chaindd.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ShSwitchView;

public class PushSettingFragment$$ViewBinder<T extends PushSettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PushSettingFragment> implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Every lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field. The quoted names appear only in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mArticleShs = finder.findRequiredViewAsType(source, R.id.article_shs, "field 'mArticleShs'", ShSwitchView.class);
      target.mInformShs = finder.findRequiredViewAsType(source, R.id.inform_shs, "field 'mInformShs'", ShSwitchView.class);
      target.mInformLayout = finder.findRequiredViewAsType(source, R.id.id_inform_layout, "field 'mInformLayout'", RelativeLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      // The debouncing listener drops a click that arrives before the previous one was handled, so
      // one double tap does not run back() twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding works only once: target is nulled at the end, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mArticleShs = null;
      target.mInformShs = null;
      target.mInformLayout = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
