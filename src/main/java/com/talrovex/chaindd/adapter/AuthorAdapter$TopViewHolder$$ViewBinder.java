/*
 * Fills the header fields of an AuthorAdapter.TopViewHolder from a view tree and empties them
 * again. bind hands the target, finder and source to an InnerUnbinder, whose constructor binds
 * nine fields: two RoundedImageViews, three TextViews, one LinearLayout and three MineTabViews.
 * unbind sets the same fields back to null and then forgets the target. Calls must come in the
 * order bind, then one unbind, because the unbinder keeps no way to rebind.
 */
package com.talrovex.chaindd.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.MineTabView;

public class AuthorAdapter$TopViewHolder$$ViewBinder<T extends AuthorAdapter.TopViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AuthorAdapter.TopViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The target is kept so that unbind can reach the same holder later.
            this.target = target;

            target.photo = finder.findRequiredViewAsType(source, R.id.id_user_center_photo, "field 'photo'", RoundedImageView.class);
            target.addV = finder.findRequiredViewAsType(source, R.id.id_add_v, "field 'addV'", RoundedImageView.class);
            target.name = finder.findRequiredViewAsType(source, R.id.author_name, "field 'name'", TextView.class);
            target.description = finder.findRequiredViewAsType(source, R.id.author_description, "field 'description'", TextView.class);
            // numLine is looked up as a LinearLayout, while the three counters inside it are
            // looked up as MineTabViews.
            target.numLine = finder.findRequiredViewAsType(source, R.id.id_num_line, "field 'numLine'", LinearLayout.class);
            target.numFocus = finder.findRequiredViewAsType(source, R.id.id_focus, "field 'numFocus'", MineTabView.class);
            target.numFans = finder.findRequiredViewAsType(source, R.id.id_t_fans, "field 'numFans'", MineTabView.class);
            target.numPost = finder.findRequiredViewAsType(source, R.id.id_post, "field 'numPost'", MineTabView.class);
            target.focus = finder.findRequiredViewAsType(source, R.id.id_tab_focus, "field 'focus'", TextView.class);
        }

        /**
         * Only the fields set in the constructor are cleared; the holder's itemView and anything
         * else it holds are left as they are.
         */
        @Override public void unbind() {
            T target = this.target;
            // Reading this.target into a local first and clearing it last makes a repeated unbind
            // throw IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.photo = null;
            target.addV = null;
            target.name = null;
            target.description = null;
            target.numLine = null;
            target.numFocus = null;
            target.numFans = null;
            target.numPost = null;
            target.focus = null;

            this.target = null;
        }
    }
}
