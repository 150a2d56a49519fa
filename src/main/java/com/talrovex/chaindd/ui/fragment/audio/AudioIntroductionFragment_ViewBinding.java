/*
 * Binds the content text and image views by id, throwing IllegalStateException if either is absent
 * from source, and clears both fields in unbind.
 */
package com.talrovex.chaindd.ui.fragment.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class AudioIntroductionFragment_ViewBinding implements Unbinder {
  private AudioIntroductionFragment target;

  public AudioIntroductionFragment_ViewBinding(AudioIntroductionFragment target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioIntroductionFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mIvImage = null;
  }
}
