/*
 * Binds DdIndexShareFragment's annotated fields to views found by id in the inflated layout and
 * wires the savePicture and back click handlers; unbind undoes both. Each lookup throws with the
 * field's name if the id is missing or the view has the wrong type.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.CardViewDdIndex;

public class DdIndexShareFragment_ViewBinding implements Unbinder {
  private DdIndexShareFragment target;

  /**
   * Kept so unbind can detach the click listeners from the save_picture and back views. The share
   * buttons get their listener from the fragment itself, not here.
   */
  private View view7f10024a;

  private View view7f1003dc;

  @UiThread
  public DdIndexShareFragment_ViewBinding(final DdIndexShareFragment target, View source) {
    this.target = target;

    View view;
    target.mFriendShare = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mFriendShare'", TextView.class);
    target.mWeiboShare = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mWeiboShare'", TextView.class);
    target.mWechatShare = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mWechatShare'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.id_share_layout_gone, "field 'shareLayout'", ScrollView.class);
    target.mCardViewGone = Utils.findRequiredViewAsType(source, R.id.id_card_gone, "field 'mCardViewGone'", CardViewDdIndex.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mCardView'", CardViewDdIndex.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_bar, "field 'mBottomLayout'", LinearLayout.class);
    // save_picture is both a field and a click target, so it is found once, cast to TextView for
    // the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.save_picture, "field 'savePicture' and method 'savePicture'");
    target.savePicture = Utils.castView(view, R.id.save_picture, "field 'savePicture'", TextView.class);
    view7f10024a = view;
    // DebouncingOnClickListener guards against rapid repeated clicks before forwarding to
    // savePicture, so one burst of taps does not start several saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePicture();
      }
    });
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'", TextView.class);
    target.mentionText = Utils.findRequiredViewAsType(source, R.id.id_text_mention, "field 'mentionText'", TextView.class);
    // back has only a method binding and no field, so this view is held solely in view7f1003dc for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f1003dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DdIndexShareFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendShare = null;
    target.mWeiboShare = null;
    target.mWechatShare = null;
    target.shareLayout = null;
    target.mCardViewGone = null;
    target.mCardView = null;
    target.mBottomLayout = null;
    target.savePicture = null;
    target.shareLink = null;
    target.mentionText = null;

    // Removing the listeners drops their references to the fragment captured through target.
    view7f10024a.setOnClickListener(null);
    view7f10024a = null;
    view7f1003dc.setOnClickListener(null);
    view7f1003dc = null;
  }
}
