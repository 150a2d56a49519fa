/*
 * Binds TheGlobalIndexFragment's RecyclerView, back ImageView and title to views under source, and
 * routes back clicks through a debouncing listener to close. unbind clears these fields and the
 * listener, and it throws if called again.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TheGlobalIndexFragment_ViewBinding implements Unbinder {
  private TheGlobalIndexFragment target;

  private View view2131361945;

  public TheGlobalIndexFragment_ViewBinding(final TheGlobalIndexFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.mGridView_theglobalindex_fragment, "field 'mRecyclerview'", RecyclerView.class);
    // back is both a field and a click target, so one lookup serves the cast and the listener. The
    // view is kept in view2131361945 for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'close'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TheGlobalIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.back = null;
    target.title = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener
    // captured.
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
