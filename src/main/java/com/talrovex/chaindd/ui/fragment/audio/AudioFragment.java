/*
 * Shows an audio album page with a collapsing header, a subscribe toggle, a share action and two
 * tabs backed by child fragments in a ViewPager. onChildCreateView binds views and registers for
 * EventBus. onActivityCreated then reads the arguments, builds the tabs, hooks the app-bar scroll
 * listener and selects the starting tab. Album details arrive as an AudioIntro event, which fills
 * the header and records the subscription state. Subscribe taps call the audio service and, on
 * success, adjust a stored feed count, redraw the icon and post change events.
 */
package com.talrovex.chaindd.ui.fragment.audio;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.dto.audio.AudioIntro;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AudioService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ShareAudioPopWindow;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AudioFragment extends BaseFragment {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
  @BindView(R.id.viewpager) ViewPager mViewPager;
  Unbinder mUnbinder;
  @BindView(R.id.appbar) AppBarLayout mAppBar;
  @BindView(R.id.tv_title_top) TextView mTvTitleTop;
  @BindView(R.id.iv_top_bg) ImageView ivTopBg;
  @BindView(R.id.iv_audio_icon) ImageView ivAudioIcon;
  @BindView(R.id.iv_audio_share) ImageView ivAudioShare;
  @BindView(R.id.iv_title_subscribe) ImageView mIvTitleSubscribe;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_intro) TextView mTvIntro;
  @BindView(R.id.tv_listen_num) TextView mTvListenNum;
  @BindView(R.id.tv_audio_num) TextView mTvAudioNum;
  @BindView(R.id.iv_back) ImageView mIvBack;
  /**
   * Order must match mFragments: index 0 is the introduction fragment and index 1 the catalog.
   */
  private String[] titles = {"简介", "目录"};
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private String mGuid;
  /**
   * When true, the page opens on the catalog tab (index 1).
   */
  private boolean mToList;
  /**
   * Null until the intro event arrives; clickShare ignores taps until then.
   */
  private AudioIntro mAudioIntro;
  /**
   * Local copy of the subscription state, taken from the intro event and flipped after each
   * successful subscribe or unsubscribe call.
   */
  private boolean mSubscribed;

  private String mTopImgUrl;
  private boolean fromMsgCenter;

  /**
   * fromMsgCenter is not stored here, so getBoolean in getArgs returns false for fragments made
   * this way.
   */
  public static AudioFragment newInstance(String guid, boolean toList) {
    Bundle args = new Bundle();
    args.putString("guid", guid);
    args.putBoolean("toList", toList);
    AudioFragment fragment = new AudioFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static AudioFragment newInstance(String guid, boolean toList, boolean fromMsgCenter) {
    Bundle args = new Bundle();
    args.putString("guid", guid);
    args.putBoolean("toList", toList);
    args.putBoolean("fromMsgCenter", fromMsgCenter);
    AudioFragment fragment = new AudioFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Nullable @Override
  protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_audio, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    EventBusUtil.register(this);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments must be read before initTabLayout, because the child fragments are built from
    // mGuid and fromMsgCenter.
    getArgs();
    initTabLayout();
    initAppBar();
    // Runs after the ViewPager is attached to the tab layout, so setting the current tab switches
    // the page.
    initAudioPlayControl();
  }

  private void initAudioPlayControl() {
    mTabLayout.setCurrentTab(mToList ? 1 : 0);
  }

  @OnClick({ R.id.iv_back, R.id.iv_title_back }) public void clickBack() {
    BaseActivity activity = (BaseActivity) getActivity();
    // getActivity() is null once the fragment is detached, so a late click does nothing.
    if (activity == null) {
      return;
    }
    activity.getLastFragment().dismiss();
  }

  @OnClick(R.id.iv_audio_share) public void clickShare() {
    final BaseActivity activity = (BaseActivity) getActivity();
    if (activity == null || mAudioIntro == null) {
      return;
    }

    ShareAudioPopWindow popWindow = new ShareAudioPopWindow(activity, mAudioIntro);
    popWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
  }

  /**
   * Delivered on the main thread, so the views can be updated directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onGetIntroSuccessed(AudioIntro audioIntro) {
    mAudioIntro = audioIntro;
    String title = audioIntro.getTitle();
    mTopImgUrl = audioIntro.getTopImg();
    mSubscribed = audioIntro.isSubscribed();
    mTvTitle.setText(title);
    mTvTitleTop.setText(title);
    mTvIntro.setText(audioIntro.getSummary());
    mTvListenNum.setText(getString(R.string.audio_listen_num, audioIntro.getAlbumView()));
    mTvAudioNum.setText(getString(R.string.audio_num, audioIntro.getAudioNum()));

    Glide.with(this).load(mTopImgUrl).into(ivAudioIcon);
    // Loads the same image a second time, blurred with radius 50 and sampling 3, as the header
    // background.
    Glide.with(this)
        .load(mTopImgUrl)
        .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
        .into(ivTopBg);
    setSubscribeState();
  }

  @OnClick(R.id.iv_title_subscribe) public void clickSubscribe() {
    // An empty user key means no one is logged in, so the user is sent to login and no request is
    // made.
    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
      BaseActivity activity = (BaseActivity) requireActivity();
      AccountHelperKt.go2AccountLogin(activity);
      return;
    }
    if (mSubscribed) {
      Api.createApi(AudioService.class)
          .unSubscribeAudio(mGuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Result>() {
            @Override public void call(Result result) {
              // On an error result or a thrown exception, mSubscribed and the stored count stay
              // unchanged.
              if (result.isError()) {
                return;
              }
              BtToast.makeText("取消订阅");
              int numberOfFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
              // Floors the stored count at zero: 3 becomes 2, while 0 stays 0.
              if (numberOfFeeds <= 0) {
                SharedPMananger.getInstance().setNumberOfFeeds(0);
              } else {
                SharedPMananger.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
              }
              mSubscribed = false;
              setSubscribeState();
              EventBus.getDefault().post(new UsuallyEvent("audio_subscribe_changed"));
            }
          }, Throwable::printStackTrace);
    } else {
      Api.createApi(AudioService.class)
          .subscribeAudio(mGuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Result>() {
            @Override public void call(Result result) {
              if (result.isError()) {
                return;
              }
              BtToast.makeText("订阅成功");
              int numberOfFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
              // Unlike the unsubscribe branch, this path also posts UPDATE_NUM_FEEDS after raising
              // the count.
              SharedPMananger.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
              EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
              mSubscribed = true;
              setSubscribeState();
              EventBus.getDefault().post(new UsuallyEvent("audio_subscribe_changed"));
            }
          }, Throwable::printStackTrace);
    }
  }

  private void setSubscribeState() {
    // The views are null once the bindings are released, so a network result or event that arrives
    // after onDestroyView is ignored here.
    if (mIvTitleSubscribe == null) {
      return;
    }
    mIvTitleSubscribe.setImageResource(mSubscribed ? R.drawable.ic_audio_subscription
        : R.drawable.ic_audio_unsubscription);
  }

  private void initTabLayout() {

    final AudioIntroductionFragment introductionFragment = AudioIntroductionFragment.newInstance(mGuid);
    final AudioCatalogFragment catalogFragment = AudioCatalogFragment.newInstance(mGuid, fromMsgCenter);
    mFragments.add(introductionFragment);
    mFragments.add(catalogFragment);

    // Uses the child fragment manager so the two page fragments belong to this fragment.
    AudioPageAdapter adapter = new AudioPageAdapter(getChildFragmentManager());
    mViewPager.setAdapter(adapter);

    mTabLayout.setViewPager(mViewPager);
  }

  private void getArgs() {
    Bundle args = getArguments();
    // With no arguments, mGuid stays null and both flags stay false.
    if (args == null) {
      return;
    }
    mGuid = args.getString("guid");
    mToList = args.getBoolean("toList");
    fromMsgCenter = args.getBoolean("fromMsgCenter");
  }

  private void initAppBar() {
    // AppBarLayout reports 0 when fully expanded and values down to minus the total scroll range
    // when collapsed, hence the Math.abs calls.
    mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
      int appBarHeight = appBarLayout.getHeight();
      float tabBarDistance;
      // Fraction of the distance to the tab bar already scrolled; for example, with an app bar of
      // 600, a tab layout of 100 and an offset of -300, this gives 300/500 = 0.6, so the icons
      // switch to their dark versions.
      tabBarDistance = 1.0f * Math.abs(offset) / (appBarHeight - mTabLayout.getHeight());
      // Collapse fraction from 0 to 1; with a total scroll range of 400 and an offset of -200 it
      // is 0.5, and the toolbar becomes half-opaque white.
      float transparentness = Math.abs(1.0f * offset) / appBarLayout.getTotalScrollRange();
      toolbar.setBackgroundColor(changeAlpha(transparentness));
      if (transparentness >= 1.0f) {
        mTvTitleTop.setVisibility(View.VISIBLE);
      } else {
        mTvTitleTop.setVisibility(View.GONE);
      }
      if (tabBarDistance <= 0.5) {
        mIvBack.setImageResource(R.drawable.ic_left_white_arrow);
        ivAudioShare.setImageResource(R.drawable.ic_audio_share_white);
        // This redraws the subscribe icon on every offset change and overrides setSubscribeState.
        // The subscribed drawable is the same in both branches; only the unsubscribed icon has a
        // dark variant.
        mIvTitleSubscribe.setImageResource(!mSubscribed ? R.drawable.ic_audio_unsubscription
            : R.drawable.ic_audio_subscription);
      } else {
        mIvBack.setImageResource(R.drawable.ic_left_arrow);
        ivAudioShare.setImageResource(R.drawable.ic_share_black);
        mIvTitleSubscribe.setImageResource(!mSubscribed ? R.drawable.ic_audio_unsubscription_black
            : R.drawable.ic_audio_subscription);
      }
    });
  }

  /**
   * 改变透明度
   */
  private int changeAlpha(float scale) {
    // Keeps white's colour channels and scales only alpha: a scale of 0.5 gives (int)(255 × 0.5) =
    // 127, and a scale of 1 gives fully opaque white.
    int color = Color.WHITE;
    int red = Color.red(color);
    int blue = Color.blue(color);
    int green = Color.green(color);
    int alpha = (int) (Color.alpha(color) * scale);
    return Color.argb(alpha, red, green, blue);
  }

  /**
   * An inner class, so it reads the fragment's mFragments and titles directly; the same position
   * indexes both lists.
   */
  class AudioPageAdapter extends FragmentPagerAdapter {

    public AudioPageAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override public int getCount() {
      return mFragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
    // When opened from the message center, leaving this page posts NOTIFY_SUBSCRIBE_MSG.
    if (fromMsgCenter) {
      EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.NOTIFY_SUBSCRIBE_MSG));
    }
  }
}
