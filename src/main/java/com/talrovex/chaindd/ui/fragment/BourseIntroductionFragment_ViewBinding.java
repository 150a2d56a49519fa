/*
 * Connects the four views that BourseIntroductionFragment marks with @BindView to its fields, and
 * clears them again in unbind. Each lookup throws if the id is missing or the view has another
 * type. unbind works once, and a second call throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BourseIntroductionFragment_ViewBinding implements Unbinder {
  private BourseIntroductionFragment target;

  public BourseIntroductionFragment_ViewBinding(BourseIntroductionFragment target, View source) {
    this.target = target;

    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'bookContent'", TextView.class);
    target.bookLink = Utils.findRequiredViewAsType(source, R.id.book_link, "field 'bookLink'", TextView.class);
    target.coinPagerLayout = Utils.findRequiredViewAsType(source, R.id.coin_paper_layout, "field 'coinPagerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BourseIntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a second call fail the check above.
    this.target = null;

    target.bookTitle = null;
    target.bookContent = null;
    target.bookLink = null;
    target.coinPagerLayout = null;
  }
}
