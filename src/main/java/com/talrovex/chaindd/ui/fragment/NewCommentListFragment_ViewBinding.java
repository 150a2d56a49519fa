/*
 * Assigns each view field of NewCommentListFragment from the given root view, looking up each by
 * id and casting it to the field's type, then clears them again on unbind. A missing view or one
 * of the wrong type fails the lookup with a message naming the field.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class NewCommentListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it to null the fields and then drops it.
   */
  private NewCommentListFragment target;

  /**
   * All nine fields are assigned here at once, so the layout passed as source must contain every
   * one of these ids.
   */
  @UiThread
  public NewCommentListFragment_ViewBinding(NewCommentListFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentListFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddContent = null;
    target.swipeRefreshLayout = null;
    target.listview = null;
  }
}
