/*
 * Wires the audio fragment's layout to its fields. The constructor looks up each view by id in
 * source, stores it on target, and attaches debounced click listeners: the back icon and the top
 * title both call clickBack, and the other two call clickShare and clickSubscribe. The four
 * clickable views are also kept here, so that unbind can null every field on target and then
 * detach their listeners. Unbind must follow the constructor and may run only once.
 */
package com.talrovex.chaindd.ui.fragment.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.chaindd.R;

public class AudioFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AudioFragment target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the same holds for the
   * three view fields below.
   */
  private View ivBackView;

  private View tvTitleTopView;

  private View ivAudioShareView;

  private View ivTitleSubscribeView;

  /**
   * Each required lookup throws IllegalStateException naming the quoted field when the id is
   * missing from source, so the layout must contain every id used here.
   */
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.ivAudioIcon = Utils.findRequiredViewAsType(source, R.id.iv_audio_icon, "field 'ivAudioIcon'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    // Looked up in two steps because the view is both a field and a click target; castView then
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat taps that arrive before the earlier tap's reset has run
    // on the main thread, so a quick double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The top title is a second back target and shares clickBack with the back icon.
    view = Utils.findRequiredView(source, R.id.tv_title_top, "field 'mTvTitleTop' and method 'clickBack'");
    target.mTvTitleTop = Utils.castView(view, R.id.tv_title_top, "field 'mTvTitleTop'", TextView.class);
    tvTitleTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_share, "field 'ivAudioShare' and method 'clickShare'");
    target.ivAudioShare = Utils.castView(view, R.id.iv_audio_share, "field 'ivAudioShare'", ImageView.class);
    ivAudioShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_subscribe, "field 'mIvTitleSubscribe' and method 'clickSubscribe'");
    target.mIvTitleSubscribe = Utils.castView(view, R.id.iv_title_subscribe, "field 'mIvTitleSubscribe'", ImageView.class);
    ivTitleSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubscribe();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvListenNum = Utils.findRequiredViewAsType(source, R.id.tv_listen_num, "field 'mTvListenNum'", TextView.class);
    target.mTvAudioNum = Utils.findRequiredViewAsType(source, R.id.tv_audio_num, "field 'mTvAudioNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // Reading and clearing target first makes a second call fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBg = null;
    target.ivAudioIcon = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBar = null;
    target.mIvBack = null;
    target.mTvTitleTop = null;
    target.toolbar = null;
    target.ivAudioShare = null;
    target.mIvTitleSubscribe = null;
    target.mTvTitle = null;
    target.mTvIntro = null;
    target.mTvListenNum = null;
    target.mTvAudioNum = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleTopView.setOnClickListener(null);
    tvTitleTopView = null;
    ivAudioShareView.setOnClickListener(null);
    ivAudioShareView = null;
    ivTitleSubscribeView.setOnClickListener(null);
    ivTitleSubscribeView = null;
  }
}
