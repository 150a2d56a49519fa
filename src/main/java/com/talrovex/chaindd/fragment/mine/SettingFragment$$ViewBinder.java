/*
 * Binder for the main settings screen. It fills the target's title, seek bar, image-download
 * switch, cache-size label and quit text fields from the source, and it attaches click handlers to
 * eight views that call the matching fragment methods. Each clicked view is kept in its own field
 * so that unbind can detach its listener and drop the reference. bind only creates InnerUnbinder,
 * and all lookups happen in its constructor. unbind clears everything, including the target, so
 * each unbinder can be used once.
 */
package com.talrovex.chaindd.fragment.mine;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ShSwitchView;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    protected T target;

    /**
     * Each clicked view gets its own field, held only so that unbind can remove the listener set
     * on it.
     */
    private View quitView;

    private View infoSettingView;

    private View cleanCacheView;

    private View scoreForUsView;

    private View recommendToFriendsView;

    private View aboutUsView;

    private View updateView;

    private View backView;

    /**
     * Every lookup is required, so a missing id stops binding at that call, after the earlier
     * assignments have already been made.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
      target.mImgDownload = finder.findRequiredViewAsType(source, R.id.img_download, "field 'mImgDownload'", ShSwitchView.class);
      target.mCleanData = finder.findRequiredViewAsType(source, R.id.clean_cathe_data, "field 'mCleanData'", TextView.class);
      View view;
      // The quit view is both a field and a click target. It is found once as a plain View and
      // then cast to TextView for the field, while the uncast reference carries the listener.
      view = finder.findRequiredView(source, R.id.quit, "field 'mQuit' and method 'quit'");
      target.mQuit = (TextView) finder.castView(view, R.id.quit, "field 'mQuit'");
      quitView = view;
      // Debouncing drops a click that arrives before the previous one was handled, so one double
      // tap does not send quit() or any other handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.quit();
        }
      });
      // One local variable is reused for every view. Each value is copied into its own field
      // before the variable is reassigned, which is what lets unbind reach every listener.
      view = finder.findRequiredView(source, R.id.info_setting, "method 'infoSetting'");
      infoSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.infoSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.clean_cache, "method 'cleanCache'");
      cleanCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cleanCache();
        }
      });
      view = finder.findRequiredView(source, R.id.score_for_us, "method 'scoreForUs'");
      scoreForUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.scoreForUs();
        }
      });
      view = finder.findRequiredView(source, R.id.recommend_to_friends, "method 'recommendToFriends'");
      recommendToFriendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recommendToFriends();
        }
      });
      view = finder.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
      aboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.aboutUs();
        }
      });
      view = finder.findRequiredView(source, R.id.update, "method 'update'");
      updateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.update();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // This guards against a second unbind, because the target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mSeekBar = null;
      target.mImgDownload = null;
      target.mCleanData = null;
      target.mQuit = null;

      // Each listener captures the target, so clearing it removes the view's path to the fragment
      // before the view reference is dropped.
      quitView.setOnClickListener(null);
      quitView = null;
      infoSettingView.setOnClickListener(null);
      infoSettingView = null;
      cleanCacheView.setOnClickListener(null);
      cleanCacheView = null;
      scoreForUsView.setOnClickListener(null);
      scoreForUsView = null;
      recommendToFriendsView.setOnClickListener(null);
      recommendToFriendsView = null;
      aboutUsView.setOnClickListener(null);
      aboutUsView = null;
      updateView.setOnClickListener(null);
      updateView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
