/*
 * Attaches an AboutUsFragment's three text fields and six click handlers to views in a layout
 * source, and detaches them on unbind. The InnerUnbinder constructor does all lookups and listener
 * setup. It keeps a reference to every view it gave a listener, so unbind can clear those
 * listeners, null the target's fields and drop the target. After that, a second unbind throws.
 */
package com.talrovex.chaindd.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutUsFragment> implements Unbinder {
    protected T target;

    /**
     * Saved click views; these references let unbind reach each view again to remove its listener,
     * since most of them have no matching target field.
     */
    private View changeToTestApiView;

    private View aboutIntroduceUsView;

    private View aboutNoticeView;

    private View aboutAdvertisingView;

    private View aboutJoinUsView;

    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mVersion = finder.findRequiredViewAsType(source, R.id.about_version, "field 'mVersion'", TextView.class);
      View view;
      // One required lookup serves both the mChangeToTestApi field and its click handler; castView
      // then converts the view to the field's type.
      view = finder.findRequiredView(source, R.id.change_to_test_api, "field 'mChangeToTestApi' and method 'changeToTestApi'");
      target.mChangeToTestApi = finder.castView(view, R.id.change_to_test_api, "field 'mChangeToTestApi'");
      changeToTestApiView = view;
      // Clicks go through butterknife's debouncing listener, which ignores further clicks until
      // the main thread has run a posted reset, then calls the target method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeToTestApi();
        }
      });
      // These five views are looked up only for their click handlers and are assigned to no target
      // field.
      view = finder.findRequiredView(source, R.id.about_introduce_us, "method 'introduce'");
      aboutIntroduceUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.introduce();
        }
      });
      view = finder.findRequiredView(source, R.id.about_notice, "method 'notice'");
      aboutNoticeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.notice();
        }
      });
      view = finder.findRequiredView(source, R.id.about_advertising, "method 'advertising'");
      aboutAdvertisingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.advertising();
        }
      });
      view = finder.findRequiredView(source, R.id.about_join_us, "method 'joinUs'");
      aboutJoinUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.joinUs();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings already cleared, so unbind may run only once per binder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mVersion = null;
      target.mChangeToTestApi = null;

      // Listeners are removed before the references are dropped, so the views stop calling into
      // the fragment after unbinding.
      changeToTestApiView.setOnClickListener(null);
      changeToTestApiView = null;
      aboutIntroduceUsView.setOnClickListener(null);
      aboutIntroduceUsView = null;
      aboutNoticeView.setOnClickListener(null);
      aboutNoticeView = null;
      aboutAdvertisingView.setOnClickListener(null);
      aboutAdvertisingView = null;
      aboutJoinUsView.setOnClickListener(null);
      aboutJoinUsView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
