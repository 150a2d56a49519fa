/*
 * Connects a HowGetWealthFragment to its layout. The required back view is stored in the back
 * field and given a debounced click listener that calls back(), and the title view is stored in
 * title. unbind clears both fields and the listener, and throws if it is run a second time.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HowGetWealthFragment_ViewBinding implements Unbinder {
  private HowGetWealthFragment target;

  /**
   * Back view kept only so unbind can remove its click listener.
   */
  private View view2131361945;

  @UiThread
  public HowGetWealthFragment_ViewBinding(final HowGetWealthFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks the back id or the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowGetWealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
