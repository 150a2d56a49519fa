/*
 * Assigns CreateTalkFragment's four view fields from the layout by id, failing with an
 * IllegalStateException if any id is missing, and clears them in unbind().
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CreateTalkFragment_ViewBinding implements Unbinder {
  private CreateTalkFragment target;

  public CreateTalkFragment_ViewBinding(CreateTalkFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateTalkFragment target = this.target;
    // target is set to null before the fields, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.idRightText = null;
    target.commentContent = null;
  }
}
