/*
 * Connects InterestedAuthorFragment's annotated view fields to the views of an inflated layout,
 * and clears them again later. The constructor looks up each id in source and casts it. A missing
 * id, or a view of another type, makes findRequiredViewAsType throw with the field's name. After
 * unbind the fragment holds no references to these views.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class InterestedAuthorFragment_ViewBinding implements Unbinder {
  private InterestedAuthorFragment target;

  public InterestedAuthorFragment_ViewBinding(InterestedAuthorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddContentText = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    InterestedAuthorFragment target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddContentText = null;
  }
}
