/*
 * Binds six views of the channel manager layout by id onto the fragment's package-visible fields,
 * and clears them again. bind returns an InnerUnbinder, which does all the lookups in its
 * constructor; findRequiredViewAsType fails if a view is missing or has another type. unbind nulls
 * each field and then the target, so a second unbind throws IllegalStateException.
 */
package com.talrovex.chaindd.fragment.channelmanager;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ChannelManagerFragment$$ViewBinder<T extends ChannelManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChannelManagerFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Ids and field names must match the fragment's annotations; each quoted string only
      // describes the field in the error raised for a missing view.
      target.edit = finder.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
      target.mineRecycleView = finder.findRequiredViewAsType(source, R.id.mine_recycleView, "field 'mineRecycleView'", RecyclerView.class);
      target.other_recycleView = finder.findRequiredViewAsType(source, R.id.other_recycleView, "field 'other_recycleView'", RecyclerView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.Channel_title, "field 'title'", TextView.class);
      target.disimis = finder.findRequiredViewAsType(source, R.id.Channel_disimis, "field 'disimis'", ImageView.class);
      target.jumpOrMove = finder.findRequiredViewAsType(source, R.id.jump_or_move, "field 'jumpOrMove'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edit = null;
      target.mineRecycleView = null;
      target.other_recycleView = null;
      target.title = null;
      target.disimis = null;
      target.jumpOrMove = null;

      this.target = null;
    }
  }
}
