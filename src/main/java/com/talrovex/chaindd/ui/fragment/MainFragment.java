/*
 * Hosts the app's four main pages in a pager that cannot be swiped, and drives it from a bottom
 * bar of icon-and-label tabs. On view creation it binds the views, registers for bus events,
 * builds the pages and selects the first tab. It then starts an update check and a pop-up ad
 * request, plus an auto-login log when a user key is stored. Tab changes come from bar clicks or
 * from posted SwitchTabEvents. Each switch calls reset() to clear all tabs before it highlights
 * one, so reset must come first. The hasInfo flag, set and cleared by UsuallyEvent messages, picks
 * between the plain and info variants of the mine icon.
 */
package com.talrovex.chaindd.ui.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.bean.UpdateInfo;
import com.talrovex.chaindd.event.DairynewsEvent;
import com.talrovex.chaindd.event.DairynewsJumpEvent;
import com.talrovex.chaindd.event.HasNewFlashEvent;
import com.talrovex.chaindd.event.SwitchTabEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AdService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.TabPagerAdapter;
import com.talrovex.chaindd.ui.fragment.mine.MineFragment;
import com.talrovex.chaindd.ui.fragment.mine.UpdateFragment;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashListFragment;
import com.talrovex.chaindd.util.ApplicationUtil;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.NoScrollViewPager;
import com.talrovex.chaindd.widget.PopAdPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_news_red_point)
    ImageView mIvNewsRedPoint;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_news)
    ImageView mIvNews;
    @BindView(R.id.iv_subject)
    ImageView mIvSubject;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_home)
    TextView tabHome;
    @BindView(R.id.tv_news)
    TextView tabNews;
    @BindView(R.id.tv_subject)
    TextView tabSubject;
    @BindView(R.id.tv_mine)
    TextView tabMe;
    @BindView(R.id.line)
    View mLine;
    /**
     * Pages in tab order; replaced in onChildCreateView by the list from initFragments before the
     * adapter is given it.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * True while the mine tab should show its info icon variant; set by a "has_info" event,
     * cleared by "read_info" or logout, and read by reset() and switch2Mine() to choose the
     * drawable.
     */
    private boolean hasInfo = false;
    /**
     * Root of the inflated layout, kept so the pop-up ad has a view to anchor showAtLocation on.
     */
    View view;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null parent, so no layout params from the container are applied; this
        // same view is returned at the end.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        // The @Subscribe handlers below receive tab, login and news events only after this
        // registration.
        EventBusUtil.register(this);
        fragments = initFragments();
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // Swiping is turned off so pages change only through the bar, keeping the highlighted tab
        // in step with the page.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(tabPagerAdapter);
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // Selects the first page and highlights its tab directly, without reset(), the animation
        // or the click log that switch2Home adds.
        viewPager.setCurrentItem(0);
        mIvHome.setImageResource(R.drawable.tab_read_selected);
        tabHome.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_393e46));

        // Each call starts a request whose subscriber acts on its own result; none of them changes
        // the view returned here.
        checkoutUpdate();
        showPopAd();
        autoLogin();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity is created, setting the mine label from the stored login state.
        initTab5();
    }

    /**
     * Shows the not-logged-in label when the stored user key is null or empty, otherwise the
     * normal label; login and logout events call this again.
     */
    private void initTab5() {
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            tabMe.setText(R.string.tab5_not_logged);
        } else {
            tabMe.setText(R.string.tab5);
        }
    }

    /**
     * 请求弹窗广告并显示
     */
    private void showPopAd() {
        // Request parameters: the pop-up position and an image size computed from a 225 by 330 dp
        // frame converted to pixels for this screen.
        Map<String, String> map = new HashMap<>();
        map.put("position_type", "android_pop-up");
        map.put("ad_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getActivity(), 225.0F), ScreenSizeUtil.Dp2Px(getActivity(), 330.0F)));
        Api.createRX(AdService.class).getAd(map).subscribe(new BaseSubscriber<Result<OpenAd>>() {
            @Override
            public void onNext(Result<OpenAd> openAdResult) {
                // The result data goes straight into the pop-up window, placed on the root view at
                // offset 0,0 with no gravity.
                OpenAd openAd = openAdResult.getResultData();
                new PopAdPopupWindow(getActivity(), openAd).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }

            // Errors are swallowed here, so a failed ad request shows nothing.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Order matters: switchTab and the switch methods address pages by these list positions.
     */
    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());         //0
        fragments.add(new NewsFlashListFragment());     //1
        fragments.add(new SubjectTabFragment()); //2
        fragments.add(new MineFragment());               //3
        return fragments;
    }

    /**
     * Each tab's icon and label share one handler, so tapping either the image or the text has the
     * same effect.
     */
    @OnClick({R.id.iv_home, R.id.tv_home, R.id.iv_news, R.id.tv_news, R.id.iv_subject, R.id.tv_subject, R.id.iv_mine, R.id.tv_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_news:
            case R.id.tv_news:
                // The news tab does not switch directly. It posts SwitchTabEvent(1), which this
                // fragment's switchTab handler receives and turns into switch2News. Tapping it
                // while page 1 is current posts nothing.
                clickNewsTab();
                break;
            case R.id.iv_mine:
            case R.id.tv_mine:
                switch2Mine();
                break;
            case R.id.iv_subject:
            case R.id.tv_subject:
                switch2Subject();
                break;
            case R.id.iv_home:
            case R.id.tv_home:
                switch2Home();
                break;
            default:
                break;
        }
    }

    private void clickNewsTab() {
        if (viewPager.getCurrentItem() != 1) {
            EventBus.getDefault().post(new SwitchTabEvent(1));
        }
    }

    /**
     * This returns early when the pager already reports item 3, so no animation replays and no
     * click is logged.
     */
    private void switch2Mine() {
        if (viewPager.getCurrentItem() == 3) {
            return;
        }
        // reset() paints every tab unselected, then the lines below repaint only this tab;
        // reversing the order would erase the highlight.
        reset();
        startAnimator(mIvMine);
        viewPager.setCurrentItem(4, false);
        mIvMine.setImageResource(R.drawable.tab_me_selected);
        // The final selected icon depends on hasInfo, choosing between the info and plain
        // variants.
        if (hasInfo) {
            mIvMine.setImageResource(R.drawable.tab_me_info_selected);
        } else {
            mIvMine.setImageResource(R.drawable.tab_me_selected);
        }
        tabMe.setTextColor(ContextCompat.getColor(getContext(), R.color.c_393e46));
        // Records the tap with the tab label through ZhugeUtil.
        ZhugeUtil.getInstance().oneElementObject("点击底bar", "bar名称", "我的");
    }

    /**
     * Unlike switch2Mine there is no early return, so selecting the subject tab again replays the
     * animation and logs again.
     */
    private void switch2Subject() {
        reset();
        startAnimator(mIvSubject);
        viewPager.setCurrentItem(2, false);
        mIvSubject.setImageResource(R.drawable.tab_subject_selected);
        tabSubject.setTextColor(ContextCompat.getColor(getContext(), R.color.c_393e46));
        ZhugeUtil.getInstance().oneElementObject("点击底bar", "bar名称", "专题");
    }

    /**
     * Reached from switchTab with index 1 and from DairyNews; no view click calls it directly.
     */
    private void switch2News() {
        reset();
        startAnimator(mIvNews);
        viewPager.setCurrentItem(1, false);
        mIvNews.setImageResource(R.drawable.tab_news_selected);
        tabNews.setTextColor(ContextCompat.getColor(getContext(), R.color.c_393e46));
        ZhugeUtil.getInstance().oneElementObject("点击底bar", "bar名称", "快讯");
    }

    private void switch2Home() {
        reset();
        // Only the home tab hides the divider line; reset() makes it visible again for every other
        // tab.
        mLine.setVisibility(View.GONE);
        startAnimator(mIvHome);
        viewPager.setCurrentItem(0, false);
        mIvHome.setImageResource(R.drawable.tab_read_selected);
        tabHome.setTextColor(ContextCompat.getColor(getContext(), R.color.c_393e46));
        ZhugeUtil.getInstance().oneElementObject("点击底bar", "bar名称", "首页");
    }

    private void startAnimator(View view) {
        // A fresh AnimatorSet is inflated on every call, so each tap animates independently; the
        // cast requires the animator resource's root to be a set.
        AnimatorSet loadAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(requireContext(), R.animator.tab_animator);
        loadAnimator.setTarget(view);
        loadAnimator.start();
    }

    /**
     * 所有的tab都设置为未选中的颜色
     */
    public void reset() {
        mLine.setVisibility(View.VISIBLE);
        // c_aaa is the unselected color; each switch method then sets c_393e46 on its own label.
        int color = ContextCompat.getColor(getContext(), R.color.c_aaa);
        mIvHome.setImageResource(R.drawable.tab_read_unselected);
        tabHome.setTextColor(color);
        mIvNews.setImageResource(R.drawable.tab_news_unselected);
        tabNews.setTextColor(color);
        mIvSubject.setImageResource(R.drawable.tab_subject_unselected);
        tabSubject.setTextColor(color);
        // The mine icon keeps its info variant while unselected, so the indicator survives
        // switching to other tabs.
        if (hasInfo) {
            mIvMine.setImageResource(R.drawable.tab_me_info_unselected);
        } else {
            mIvMine.setImageResource(R.drawable.tab_me_unselected);
        }
        tabMe.setTextColor(color);
    }

    //检查更新
    private void checkoutUpdate() {
        // An update dialog opens only when the reported device is exactly "android" and
        // Utils.compareVersion accepts the server version against the installed version name; any
        // other case returns silently. For example, an empty or "ios" device stops at the first
        // two checks.
        Api.createRX(MineService.class).getUpdate().subscribe(new BaseSubscriber<Result<UpdateInfo>>() {
            @Override
            public void onNext(Result<UpdateInfo> updateInfoResult) {
                UpdateInfo updateInfo = updateInfoResult.getResultData();
                if (TextUtils.isEmpty(updateInfo.getDevice())) {
                    return;
                }
                if (!"android".equals(updateInfo.getDevice())) {
                    return;
                }
                if (!Utils.compareVersion(updateInfo.getVersion(), ApplicationUtil.getVersionName())) {
                    return;
                }
                UpdateFragment fragment = new UpdateFragment();
                fragment.setInfo(updateInfo);
                // Shown through the activity's FragmentManager rather than this fragment's child
                // manager, so the dialog is attached to the activity.
                fragment.show(getActivity().getFragmentManager(), UpdateFragment.class.getName());
            }
        });
    }

    private void autoLogin() {
        //如果用户已经登录，则上传自动登录日志
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            // The log carries only the action name and an empty related_guid.
            Map<String, String> map = new HashMap<>();
            map.put("action", "auto_login");
            map.put("related_guid", "");
            Api.createRX(MineService.class).postLog(map).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> result) {
                    //自动登录日志, 不关心是否上传成功
                }
            });
        }
    }

    /**
     * Compares getMsg() text, which must be non-null for the first equals call. Logout clears
     * hasInfo, resets the mine icon and label. Login only refreshes the label. "has_info" and
     * "read_info" toggle hasInfo and swap the icon, choosing selected or unselected by whether
     * page 3 is current.
     */
    @Subscribe
    public void onEventChangeName(UsuallyEvent event) {
        if (event.getMsg().equals(UsuallyEvent.LOGOUT_SUCCESS)) {
            if (viewPager.getCurrentItem() == 3) {
                mIvMine.setImageResource(R.drawable.tab_me_selected);
            } else {
                mIvMine.setImageResource(R.drawable.tab_me_unselected);
            }
            hasInfo = false;
            initTab5();
        } else if (event.getMsg().equals(UsuallyEvent.LOGIN_SUCCESS)) {
            initTab5();
        } else if ("has_info".equals(event.getMsg())) {
            hasInfo = true;
            if (viewPager.getCurrentItem() == 3) {
                mIvMine.setImageResource(R.drawable.tab_me_info_selected);
            } else {
                mIvMine.setImageResource(R.drawable.tab_me_info_unselected);
            }
        } else if ("read_info".equals(event.getMsg())) {
            hasInfo = false;
            if (viewPager.getCurrentItem() == 3) {
                mIvMine.setImageResource(R.drawable.tab_me_selected);
            } else {
                mIvMine.setImageResource(R.drawable.tab_me_unselected);
            }
        }
    }

    @Subscribe
    public void DairyNews(DairynewsEvent event) {
        // Only events tagged "RecommendAlertsAdapter" are handled: the news tab is selected first,
        // then a DairynewsJumpEvent passes the event's name on to other subscribers.
        if ("RecommendAlertsAdapter".equals(event.getClassName())) {
            switch2News();
            EventBus.getDefault().post(new DairynewsJumpEvent(event.getName()));
        }
    }

    /**
     * 根据事件中的序号切换底部tab
     */
    @Subscribe
    public void switchTab(SwitchTabEvent event) {
        // Indexes outside 0 to 3 fall to the default branch and change nothing.
        switch (event.getIndex()) {
            case 0:
                switch2Home();
                break;
            case 1:
                switch2News();
                break;
            case 2:
                switch2Subject();
                break;
            case 3:
                switch2Mine();
                break;
            default:
                break;
        }
    }

    /**
     * 有新快讯时显示快讯tab上的红点
     */
    @Subscribe
    public void receiveNewFlash(HasNewFlashEvent event) {
        // The red point follows the flag both ways: true shows it, false removes it from layout.
        mIvNewsRedPoint.setVisibility(event.getHasNew() ? View.VISIBLE : View.GONE);
    }

}
