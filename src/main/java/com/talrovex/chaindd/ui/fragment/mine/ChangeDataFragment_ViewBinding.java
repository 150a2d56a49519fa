/*
 * Binds the edit-profile screen's title, save text, editor and counter fields by id and attaches
 * debouncing click handlers that call the fragment's clickSave and back. unbind clears those
 * fields, detaches both listeners and throws if called twice.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChangeDataFragment_ViewBinding implements Unbinder {
  private ChangeDataFragment target;

  private View view2131363496;

  private View view2131361945;

  public ChangeDataFragment_ViewBinding(final ChangeDataFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The save text is both a field and the trigger for clickSave, so the same found view feeds
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.id_right_text, "field 'mRightText' and method 'clickSave'");
    target.mRightText = Utils.castView(view, R.id.id_right_text, "field 'mRightText'", TextView.class);
    view2131363496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", EditText.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.textNumber, "field 'textNumber'", TextView.class);
    // The back view has only a method binding, so it is kept just for listener removal and never
    // assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDataFragment target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;
    target.mContentText = null;
    target.textNumber = null;

    view2131363496.setOnClickListener(null);
    view2131363496 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
