/*
 * Binds the views of the MineFragment layout into that fragment's fields and routes their clicks
 * to its handler methods, then undoes all of it in unbind. The constructor looks up each view by
 * id in the given root, storing it on the fragment, caching it here, or both. Every clickable view
 * gets a debouncing listener that calls the matching fragment method. Each binding must see
 * exactly one constructor call followed by at most one unbind. The cached view fields exist only
 * so unbind can detach those listeners.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.MineTabView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first and uses a null value to detect
   * a second call.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment itself has no field for it.
   */
  private View subscribeLayoutView;

  private View focusLayoutView;

  private View fansLayoutView;

  private View mineInfoView;

  private View loginView;

  private View userInfoLayoutView;

  private View mineArticleView;

  private View mineCollectView;

  private View recentlyReadView;

  private View accountInfoView;

  private View suggestView;

  private View settingView;

  /**
   * Runs on the UI thread, since it touches views and installs listeners. Any id missing from the
   * inflated layout makes the lookup throw, so the layout must contain every id used below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is absent or not a RoundedImageView; the quoted
    // text names the field in the error message.
    target.mUserPhoro = Utils.findRequiredViewAsType(source, R.id.id_user_photo, "field 'mUserPhoro'", RoundedImageView.class);
    target.mDdUserPhoro = Utils.findRequiredViewAsType(source, R.id.id_user_photo2, "field 'mDdUserPhoro'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_user_name, "field 'mUserName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.id_user_description, "field 'mDescription'", TextView.class);
    // The view is fetched as a plain View first because it is needed three ways: cast into the
    // fragment field, cached for unbind, and given a listener. The description names both field
    // and method so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.id_subscribe_layout, "field 'mSubscription' and method 'clickSubscribe'");
    target.mSubscription = Utils.castView(view, R.id.id_subscribe_layout, "field 'mSubscription'", MineTabView.class);
    subscribeLayoutView = view;
    // Debouncing drops rapid repeated clicks, so clickSubscribe runs once per burst of taps rather
    // than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_focus_layout, "field 'mFocus' and method 'clickFocus'");
    target.mFocus = Utils.castView(view, R.id.id_focus_layout, "field 'mFocus'", MineTabView.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fans_layout, "field 'mFans' and method 'clickFans'");
    target.mFans = Utils.castView(view, R.id.id_fans_layout, "field 'mFans'", MineTabView.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_info, "field 'mInfo' and method 'toMsgCenter'");
    target.mInfo = Utils.castView(view, R.id.id_mine_info, "field 'mInfo'", ConstraintLayout.class);
    mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMsgCenter();
      }
    });
    // These two views are display-only: they are stored on the fragment with no click handling and
    // no cached copy.
    target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
    target.isDedehao = Utils.findRequiredViewAsType(source, R.id.is_Dedehao, "field 'isDedehao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'mTvLogin' and method 'clickUserInfo'");
    target.mTvLogin = Utils.castView(view, R.id.login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserInfo();
      }
    });
    target.mIvEditInformation = Utils.findRequiredViewAsType(source, R.id.iv_edit_information, "field 'mIvEditInformation'", ImageView.class);
    // Method-only binding: no fragment field is set, so the cached view is the only reference used
    // to clean it up later.
    view = Utils.findRequiredView(source, R.id.id_user_info_layout, "method 'userMessage'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_article, "method 'toMineArticle'");
    mineArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMineArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_collect, "method 'toMineCollect'");
    mineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMineCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_recently_read, "method 'toRecentlyRead'");
    recentlyReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecentlyRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_account_info, "method 'toMineAccoutnInfo'");
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMineAccoutnInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_suggest, "method 'toMineSuggest'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMineSuggest();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_setting, "method 'toMineSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMineSetting();
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners below are left in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same binding fails immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views after its layout is gone;
    // any later use of them will throw NullPointerException.
    target.mUserPhoro = null;
    target.mDdUserPhoro = null;
    target.mUserName = null;
    target.mDescription = null;
    target.mSubscription = null;
    target.mFocus = null;
    target.mFans = null;
    target.mInfo = null;
    target.mTvNoticeNum = null;
    target.isDedehao = null;
    target.mTvLogin = null;
    target.mIvEditInformation = null;

    // Each anonymous listener captures the fragment, so removing it releases the fragment from the
    // view; the cache field is then cleared too.
    subscribeLayoutView.setOnClickListener(null);
    subscribeLayoutView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    mineArticleView.setOnClickListener(null);
    mineArticleView = null;
    mineCollectView.setOnClickListener(null);
    mineCollectView = null;
    recentlyReadView.setOnClickListener(null);
    recentlyReadView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
