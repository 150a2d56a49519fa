/*
 * Binds AudioListFragment's refresh layout and recycler view from the inflated view by id, failing
 * if either is absent or of another type, and clears both fields on unbind.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

public class AudioListFragment_ViewBinding implements Unbinder {
  private AudioListFragment target;

  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.audio_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioListFragment target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
