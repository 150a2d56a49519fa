/*
 * Binds BulletinDetailFragment's views. Each required view found in the layout is assigned to its
 * field, and clicks on the back view call back(). unbind clears the fields and the listener, and
 * may run only once.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class BulletinDetailFragment_ViewBinding implements Unbinder {
  private BulletinDetailFragment target;

  /**
   * The back view has a method binding but no field, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View view2131361945;

  public BulletinDetailFragment_ViewBinding(final BulletinDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mBulletinTitle = Utils.findRequiredViewAsType(source, R.id.bulletin_title, "field 'mBulletinTitle'", TextView.class);
    target.mMediaAvatar = Utils.findRequiredViewAsType(source, R.id.media_avatar, "field 'mMediaAvatar'", RoundedImageView.class);
    target.mMediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mMediaName'", TextView.class);
    target.mBulletinSignature = Utils.findRequiredViewAsType(source, R.id.bulletin_signature, "field 'mBulletinSignature'", TextView.class);
    target.mBulletinMain = Utils.findRequiredViewAsType(source, R.id.bulletin_main, "field 'mBulletinMain'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    // The quoted text names only the method, since no field takes this view. It becomes part of
    // the exception thrown if the id is missing.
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
    BulletinDetailFragment target = this.target;
    // Throws on a second call, so a double unbind is caught rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBulletinTitle = null;
    target.mMediaAvatar = null;
    target.mMediaName = null;
    target.mBulletinSignature = null;
    target.mBulletinMain = null;
    target.textView = null;

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
