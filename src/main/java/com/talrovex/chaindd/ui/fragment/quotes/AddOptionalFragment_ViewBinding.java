/*
 * Connects AddOptionalFragment to its inflated layout. The constructor looks up each required
 * view, assigns the matching field and sends clicks on the back and right-text views to back() and
 * finish(). unbind clears the fields and both listeners, and may run only once.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class AddOptionalFragment_ViewBinding implements Unbinder {
  private AddOptionalFragment target;

  /**
   * Kept so unbind can remove the click listener from the back view; the next field does the same
   * for the right-text view.
   */
  private View view2131361945;

  private View view2131362468;

  public AddOptionalFragment_ViewBinding(final AddOptionalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method when the layout
    // lacks this id, so a layout mismatch shows up at binding time.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131361945 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_right_text, "field 'mFinish' and method 'finish'");
    target.mFinish = Utils.castView(view, R.id.id_right_text, "field 'mFinish'", TextView.class);
    view2131362468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
    target.mHeaderLine = Utils.findRequiredView(source, R.id.id_header_line, "field 'mHeaderLine'");
  }

  @Override
  public void unbind() {
    AddOptionalFragment target = this.target;
    // A second call throws instead of quietly running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mFinish = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.mHeaderLine = null;

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131362468.setOnClickListener(null);
    view2131362468 = null;
  }
}
