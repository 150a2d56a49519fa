/*
 * ButterKnife binder for AuctionArticleListFragment. bind returns an InnerUnbinder, and its
 * constructor looks up four required views in source by resource id and stores each one in the
 * matching field of the fragment. unbind sets those fields back to null and drops the stored
 * target. Calls must run bind first and then unbind once, because a second unbind throws.
 */
package com.talrovex.chaindd.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ScrollChangeRecyclerView;

public class AuctionArticleListFragment$$ViewBinder<T extends AuctionArticleListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuctionArticleListFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails if the id is missing from the layout or the view has a
     * different type. The quoted field name is what appears in that failure message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.listview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", ScrollChangeRecyclerView.class);
      target.idNoContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'idNoContentImg'", ImageView.class);
      target.idNoContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'idNoContentText'", TextView.class);
      target.idNoContentLinear = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'idNoContentLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of unbind, so this check turns a repeated unbind into an
      // IllegalStateException instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listview = null;
      target.idNoContentImg = null;
      target.idNoContentText = null;
      target.idNoContentLinear = null;

      this.target = null;
    }
  }
}
