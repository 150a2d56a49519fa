/*
 * Connects a `CardViewTwo` to the views in its layout. `bind` builds an `InnerUnbinder` whose
 * constructor looks up each required view by id in the source and assigns it to the target's
 * package-private fields. `unbind` sets those same fields back to null. The `date` field takes the
 * view with id `news_time`.
 */
package com.talrovex.chaindd.widget.word;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class CardViewTwo$$ViewBinder<T extends CardViewTwo> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target so `unbind` can clear its fields; once cleared, a second `unbind` throws.
     */
    protected static class InnerUnbinder<T extends CardViewTwo> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails if its id is missing or the view has a different type; the
            // description string names the field in that error.
            target.topLayout = finder.findRequiredViewAsType(source, R.id.top, "field 'topLayout'", RelativeLayout.class);
            target.topContentLayout = finder.findRequiredViewAsType(source, R.id.top_content_layout, "field 'topContentLayout'", LinearLayout.class);
            target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottomLayout'", LinearLayout.class);
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
            target.date = finder.findRequiredViewAsType(source, R.id.news_time, "field 'date'", TextView.class);
            target.moreInfo = finder.findRequiredViewAsType(source, R.id.id_more_info, "field 'moreInfo'", RelativeLayout.class);
            target.qrcodeImg = finder.findRequiredViewAsType(source, R.id.id_qrcode_img, "field 'qrcodeImg'", ImageView.class);
            target.qrcodeText = finder.findRequiredViewAsType(source, R.id.id_qrcode_text, "field 'qrcodeText'", TextView.class);
            target.mPositiveText = finder.findRequiredViewAsType(source, R.id.id_positive_text, "field 'mPositiveText'", TextView.class);
            target.mNegativeText = finder.findRequiredViewAsType(source, R.id.id_negative_text, "field 'mNegativeText'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.topLayout = null;
            target.topContentLayout = null;
            target.bottomLayout = null;
            target.title = null;
            target.content = null;
            target.date = null;
            target.moreInfo = null;
            target.qrcodeImg = null;
            target.qrcodeText = null;
            target.mPositiveText = null;
            target.mNegativeText = null;

            // Dropping the target here is what makes a repeat `unbind` hit the exception above.
            this.target = null;
        }
    }
}
