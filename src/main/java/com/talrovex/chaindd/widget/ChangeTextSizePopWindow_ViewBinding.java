/*
 * Binds a ChangeTextSizePopWindow's content container and text-size seek bar from its inflated
 * view, and clears both fields again on unbind.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChangeTextSizePopWindow_ViewBinding implements Unbinder {
  private ChangeTextSizePopWindow target;

  public ChangeTextSizePopWindow_ViewBinding(ChangeTextSizePopWindow target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // string names the field in the error raised when the view is absent.
    target.mClRealContent = Utils.findRequiredViewAsType(source, R.id.cl_real_content, "field 'mClRealContent'", ConstraintLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.change_textsize_seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ChangeTextSizePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own target is cleared first, so a second unbind call hits the null check and
    // throws.
    this.target = null;

    target.mClRealContent = null;
    target.mSeekBar = null;
  }
}
