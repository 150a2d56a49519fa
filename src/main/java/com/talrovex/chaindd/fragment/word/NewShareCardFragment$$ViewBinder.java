/*
 * Binds the views and click handlers of NewShareCardFragment through ButterKnife. bind returns an
 * InnerUnbinder whose constructor looks up each view in source, stores it in a field of the target
 * and attaches click listeners that call target methods. unbind reverses this work. It can run
 * only once: a second call finds the target already null and throws.
 */
package com.talrovex.chaindd.fragment.word;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class NewShareCardFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.word.NewShareCardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so a view missing from source fails
    // here rather than at first use. The returned object is the only handle for clearing these
    // bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that was given a click listener, so that unbind can clear
   * both. target is non-null from construction until unbind and null afterwards.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.word.NewShareCardFragment> implements Unbinder {
    protected T target;

    private View view2131231354;

    private View view2131230866;

    private View view2131231281;

    private View view2131230797;

    /**
     * Each findRequired call throws when its id is absent from source and names the quoted field
     * or method in the error, so the fragment's layout must contain every id used here.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mWeek = finder.findRequiredViewAsType(source, R.id.id_week, "field 'mWeek'", TextView.class);
      target.mDate = finder.findRequiredViewAsType(source, R.id.id_date, "field 'mDate'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
      target.mMain = finder.findRequiredViewAsType(source, R.id.id_main, "field 'mMain'", TextView.class);
      target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.id_comment_edit, "field 'mCommentEdit'", EditText.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.id_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
      target.mQrcodeLayout = finder.findRequiredViewAsType(source, R.id.id_qrcode_layout, "field 'mQrcodeLayout'", LinearLayout.class);
      target.mQrcodeImg = finder.findRequiredViewAsType(source, R.id.id_qrcode_img, "field 'mQrcodeImg'", ImageView.class);
      target.mShareLayout = finder.findRequiredViewAsType(source, R.id.id_share_layout, "field 'mShareLayout'", LinearLayout.class);
      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      // A view that is both a field and a click target is found once and then cast, so one lookup
      // supplies both the field and the listener view.
      View view = finder.findRequiredView(source, R.id.save_picture, "field 'mSavePicture' and method 'savePicture'");
      target.mSavePicture = (TextView) finder.castView(view, R.id.save_picture, "field 'mSavePicture'");
      view2131231354 = view;
      // The listener captures target, which is why unbind must detach it again.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.savePicture();
        }
      });
      view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
      target.mCopyLink = (TextView) finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
      view2131230866 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.copyLink();
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
      target.mMore = (TextView) finder.castView(view, R.id.more, "field 'mMore'");
      view2131231281 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.more();
        }
      });
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.id_scrollview, "field 'mScrollView'", ScrollView.class);
      target.mEmptyView = finder.findRequiredView(source, R.id.id_empty_view, "field 'mEmptyView'");
      target.mContentLayout = finder.findRequiredViewAsType(source, R.id.id_content_layout, "field 'mContentLayout'", LinearLayout.class);
      target.mFragmentTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mFragmentTitle'", TextView.class);
      // The back button has only a click method and no field, so nothing is stored on the target
      // for it.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      view2131230797 = view;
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
      // A null target is the marker set at the end of this method, so a repeated unbind fails at
      // once instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWeek = null;
      target.mDate = null;
      target.mTitle = null;
      target.mMain = null;
      target.mCommentEdit = null;
      target.mCommentLayout = null;
      target.mQrcodeLayout = null;
      target.mQrcodeImg = null;
      target.mShareLayout = null;
      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mSavePicture = null;
      target.mCopyLink = null;
      target.mMore = null;
      target.mScrollView = null;
      target.mEmptyView = null;
      target.mContentLayout = null;
      target.mFragmentTitle = null;

      // Detaching each listener removes the view's path to the captured target; nulling the field
      // then leaves the unbinder holding no views either.
      view2131231354.setOnClickListener(null);
      view2131231354 = null;
      view2131230866.setOnClickListener(null);
      view2131230866 = null;
      view2131231281.setOnClickListener(null);
      view2131231281 = null;
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      this.target = null;
    }
  }
}
