/*
 * Connects a FocusFragment to its layout by looking up nine required views by id and storing each
 * one, cast to its declared type, in the fragment's fields. Only the back view gets a listener, a
 * debounced click that calls back(). The binding keeps that view so unbind can detach the
 * listener. unbind clears all nine fields and the listener, and throws if it is called after the
 * first time.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FocusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private FocusFragment target;

  /**
   * Back view kept only so unbind can remove its click listener.
   */
  private View view2131361945;

  @UiThread
  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is looked up once, then stored in mBack and given the click listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // findRequiredViewAsType throws with the quoted field description when the id is missing or
    // the view is not of the given class, so a mismatched layout fails at bind time.
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddContent = null;

    // Removing the listener drops the view's reference to the anonymous class that captures
    // target.
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
