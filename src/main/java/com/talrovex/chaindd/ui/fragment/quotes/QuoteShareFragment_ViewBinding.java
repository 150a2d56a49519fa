/*
 * Connects QuoteShareFragment's annotated fields and click methods to the views under a given
 * root. The constructor looks up each required view by id, typed as its field expects, and
 * installs debouncing click listeners that call savePicture and back. unbind reverses this by
 * nulling every field and removing both listeners, and it may run only once per binding.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.CardViewQuote;

public class QuoteShareFragment_ViewBinding implements Unbinder {
  private QuoteShareFragment target;

  /**
   * Kept only so unbind can remove the savePicture listener.
   */
  private View view2131362957;

  /**
   * Kept so unbind can remove the back listener. The fragment has no field for this view.
   */
  private View view2131361945;

  public QuoteShareFragment_ViewBinding(final QuoteShareFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException if the id is missing under source or the
    // view has a different type, so the layout must contain every one of these ids.
    target.mFriendShare = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mFriendShare'", TextView.class);
    target.mWeiboShare = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mWeiboShare'", TextView.class);
    target.mWechatShare = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mWechatShare'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.id_share_layout_gone, "field 'shareLayout'", ScrollView.class);
    target.mCardViewGone = Utils.findRequiredViewAsType(source, R.id.id_card_gone, "field 'mCardViewGone'", CardViewQuote.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mCardView'", CardViewQuote.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_bottom_bar, "field 'mBottomLayout'", LinearLayout.class);
    // save_picture is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.save_picture, "field 'savePicture' and method 'savePicture'");
    target.savePicture = Utils.castView(view, R.id.save_picture, "field 'savePicture'", TextView.class);
    view2131362957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePicture();
      }
    });
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'", TextView.class);
    target.mentionText = Utils.findRequiredViewAsType(source, R.id.id_text_mention, "field 'mentionText'", TextView.class);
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
    QuoteShareFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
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

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners, which capture target.
    view2131362957.setOnClickListener(null);
    view2131362957 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
