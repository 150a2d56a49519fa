/*
 * Looks up the title, content, link and paper-row views of a DdIndexIntroductionFragment by id and
 * assigns them to its fields; Utils fails when a required view is missing or has another type.
 * Taps on the link view reach readPDF through a debouncing listener. unbind nulls the fields and
 * detaches the listener, and it may run only once.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class DdIndexIntroductionFragment_ViewBinding implements Unbinder {
  private DdIndexIntroductionFragment target;

  /**
   * Keeps the link view so its listener can still be removed in unbind.
   */
  private View view7f0a00af;

  public DdIndexIntroductionFragment_ViewBinding(final DdIndexIntroductionFragment target,
      View source) {
    this.target = target;

    View view;
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.book_content, "field 'bookContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_link, "field 'bookLink' and method 'readPDF'");
    target.bookLink = Utils.castView(view, R.id.book_link, "field 'bookLink'", TextView.class);
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readPDF();
      }
    });
    target.coinPagerLayout = Utils.findRequiredViewAsType(source, R.id.coin_paper_layout, "field 'coinPagerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DdIndexIntroductionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookTitle = null;
    target.bookContent = null;
    target.bookLink = null;
    target.coinPagerLayout = null;

    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
  }
}
