/*
 * Connects TagSubscriptionFragment to its layout. The constructor finds nine views by id, stores
 * each in a fragment field, and wires the back view's click to the fragment's back method. unbind
 * sets those fields to null and detaches the click listener. Every lookup fails if its id is
 * missing or the view has another type, so the layout must contain all nine.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TagSubscriptionFragment_ViewBinding implements Unbinder {
  private TagSubscriptionFragment target;

  /**
   * Kept so that unbind can remove the click listener; the fragment's mBack field is cleared
   * separately.
   */
  private View backView;

  public TagSubscriptionFragment_ViewBinding(final TagSubscriptionFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // The view is looked up once and used twice, cast into mBack and given the click handler, so
    // the failure description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener filters out rapid repeat clicks, so one quick double tap does not
    // call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TagSubscriptionFragment target = this.target;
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

    // Removing the listener drops the reference from the view to the anonymous class, which holds
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
