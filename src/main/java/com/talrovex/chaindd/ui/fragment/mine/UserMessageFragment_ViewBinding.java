/*
 * Connects the views of a user profile screen to a UserMessageFragment and routes clicks to its
 * handler methods. The constructor looks up each required view in the inflated layout by id,
 * stores it in the matching fragment field, and attaches debounced click listeners that call
 * back(), clickAvatarLayout() and the other layout handlers. The clickable views are also kept in
 * private fields so that unbind() can detach their listeners later. unbind() may run at most once
 * after construction; a second call throws.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class UserMessageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private UserMessageFragment target;

  /**
   * Each clickable view below is held only so unbind() can remove its listener without searching
   * the layout again.
   */
  private View backView;

  private View avatarLayoutView;

  private View nickNameLayoutView;

  private View signatureLayoutView;

  private View genderLayoutView;

  private View birthdayLayoutView;

  public UserMessageFragment_ViewBinding(final UserMessageFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: if the id is absent from the layout or the view is not of the
    // named class, ButterKnife throws IllegalStateException with the quoted description in the
    // message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RoundedImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", TextView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.toPcLayout = Utils.findRequiredViewAsType(source, R.id.to_pc_layout, "field 'toPcLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The edit field is bound to the id_right_text view, not to a view with a matching name.
    target.edit = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'edit'", TextView.class);
    target.avatar_arrow = Utils.findRequiredViewAsType(source, R.id.avatar_arrow, "field 'avatar_arrow'", ImageView.class);
    target.nickName_arrow = Utils.findRequiredViewAsType(source, R.id.nickname_arrow, "field 'nickName_arrow'", ImageView.class);
    target.signature_arrow = Utils.findRequiredViewAsType(source, R.id.signature_arrow, "field 'signature_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back to the
    // main thread, so a rapid double tap triggers back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'clickAvatarLayout'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatarLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'clickNickNameLayout'");
    nickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNickNameLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_layout, "method 'clickSignatureLayout'");
    signatureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignatureLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'clickGenderLayout'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGenderLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'clickBirthdayLayout'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthdayLayout();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageFragment target = this.target;
    // Clearing target first makes any later unbind() fail fast here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNickName = null;
    target.mSignature = null;
    target.mGender = null;
    target.mBirthday = null;
    target.toPcLayout = null;
    target.title = null;
    target.edit = null;
    target.avatar_arrow = null;
    target.nickName_arrow = null;
    target.signature_arrow = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reference the fragment.
    backView.setOnClickListener(null);
    backView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    nickNameLayoutView.setOnClickListener(null);
    nickNameLayoutView = null;
    signatureLayoutView.setOnClickListener(null);
    signatureLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
  }
}
