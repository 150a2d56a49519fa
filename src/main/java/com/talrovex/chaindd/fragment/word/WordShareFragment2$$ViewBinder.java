/*
 * Binds the views and click handlers of a WordShareFragment2 to its inflated layout through
 * ButterKnife's Finder, and later undoes that binding. bind hands the work to InnerUnbinder, whose
 * constructor looks up each required view by id, stores it in the target's field, and wires
 * save_picture, share_link and back to the fragment's savePicture, shareLink and back methods. The
 * unbinder keeps the target and those three clicked views so that unbind can null the fields and
 * remove the listeners; a second unbind throws.
 */
package com.talrovex.chaindd.fragment.word;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.word.CardViewTwo;

public class WordShareFragment2$$ViewBinder<T extends WordShareFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call makes its own unbinder, which holds only the views found in that call's
    // source.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WordShareFragment2> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener; target.savePicture points at the same
     * View, cast to its field type.
     */
    private View savePictureView;
    private View shareLinkView;
    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description when the id is missing or has
      // another type, so every id listed here must exist in the layout given as source.
      target.mFriendShare = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mFriendShare'", TextView.class);
      target.mWeiboShare = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mWeiboShare'", TextView.class);
      target.mWechatShare = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mWechatShare'", TextView.class);
      target.shareLayout = finder.findRequiredViewAsType(source, R.id.id_share_layout, "field 'shareLayout'", ScrollView.class);
      target.mCardView = finder.findRequiredViewAsType(source, R.id.id_card, "field 'mCardView'", CardViewTwo.class);
      target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.id_bottom_bar, "field 'mBottomLayout'", LinearLayout.class);
      // A single lookup serves both the field and the click binding, which is why the description
      // names both; the same View goes into target.savePicture and savePictureView and gets the
      // listener.
      view = finder.findRequiredView(source, R.id.save_picture, "field 'savePicture' and method 'savePicture'");
      target.savePicture = finder.castView(view, R.id.save_picture, "field 'savePicture'");
      savePictureView = view;
      // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
      // double tap calls savePicture once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.savePicture();
        }
      });
      view = finder.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'shareLink'");
      target.shareLink = finder.castView(view, R.id.share_link, "field 'shareLink'");
      shareLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareLink();
        }
      });
      target.mentionText = finder.findRequiredViewAsType(source, R.id.id_text_mention, "field 'mentionText'", TextView.class);
      // back is bound only as a click handler with no field, so backView is the only reference to
      // it.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target acts as the bound flag: it is nulled at the end of unbind, so a second call fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFriendShare = null;
      target.mWeiboShare = null;
      target.mWechatShare = null;
      target.shareLayout = null;
      target.mCardView = null;
      target.mBottomLayout = null;
      target.savePicture = null;
      target.shareLink = null;
      target.mentionText = null;

      // Each anonymous listener captures target, so the listener is removed before the reference
      // is dropped; otherwise the view would still reach the fragment.
      savePictureView.setOnClickListener(null);
      savePictureView = null;
      shareLinkView.setOnClickListener(null);
      shareLinkView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
