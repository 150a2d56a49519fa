/*
 * Binds the audio subscription fragment's list and refresh layout by id. The constructor finds
 * each required view and stores it in the fragment's field. unbind nulls those fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

public class AudioSubscriptionFragment_ViewBinding implements Unbinder {
  private AudioSubscriptionFragment target;

  public AudioSubscriptionFragment_ViewBinding(AudioSubscriptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
    // field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AudioSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
