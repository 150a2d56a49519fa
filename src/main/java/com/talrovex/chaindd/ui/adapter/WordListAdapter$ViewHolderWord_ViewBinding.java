/*
 * Binds the views of one word row to the holder's fields and releases them later. The constructor
 * looks up each view by id in the inflated row and assigns it to the matching field. unbind clears
 * the same fields so the holder no longer references the views, and it can succeed only once for
 * each binding object.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class WordListAdapter$ViewHolderWord_ViewBinding implements Unbinder {
  private WordListAdapter.ViewHolderWord target;

  public WordListAdapter$ViewHolderWord_ViewBinding(WordListAdapter.ViewHolderWord target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given class; otherwise ButterKnife
    // throws, naming the field from the quoted description.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'contentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.id_time_line, "field 'timeText'", TextView.class);
    target.dividerText = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'dividerText'", TextView.class);
    target.expand_group = Utils.findRequiredViewAsType(source, R.id.id_expand_group, "field 'expand_group'", LinearLayout.class);
    target.expand_image = Utils.findRequiredViewAsType(source, R.id.id_expand_image, "field 'expand_image'", ImageView.class);
    target.expand_text = Utils.findRequiredViewAsType(source, R.id.id_id_expand_text, "field 'expand_text'", TextView.class);
    target.allText = Utils.findRequiredViewAsType(source, R.id.id_all_text, "field 'allText'", TextView.class);
    target.temp_text = Utils.findRequiredViewAsType(source, R.id.temp_text, "field 'temp_text'", TextView.class);
  }

  @Override
  public void unbind() {
    WordListAdapter.ViewHolderWord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind call fail with the exception above.
    this.target = null;

    target.contentText = null;
    target.timeText = null;
    target.dividerText = null;
    target.expand_group = null;
    target.expand_image = null;
    target.expand_text = null;
    target.allText = null;
    target.temp_text = null;
  }
}
