/*
 * Connects SubSpecialFragment to its layout: the constructor looks up six views by resource id in
 * the inflated source view and stores each one in a field of the fragment, and unbind later sets
 * those same fields back to null. The constructor needs the already inflated layout, and unbind
 * can succeed only once per instance.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SubSpecialFragment_ViewBinding implements Unbinder {
  private SubSpecialFragment target;

  /**
   * Each lookup fails with an exception naming the field if its id is absent from source or the
   * view has a different type, so the layout must contain all six ids.
   */
  public SubSpecialFragment_ViewBinding(SubSpecialFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    target.noConetntImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noConetntImg'", ImageView.class);
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
    target.addConetnt = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addConetnt'", TextView.class);
  }

  @Override
  public void unbind() {
    SubSpecialFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noConetntImg = null;
    target.noContentText = null;
    target.addConetnt = null;
  }
}
