/*
 * Keeps the "mine" tab in step with the stored login state. Every redraw goes through showInfo,
 * which reads only the values kept in SharedPMananger. refresh asks the server through
 * MinePresenter and MsgCenterService, and the presenter reports back through onSuccess. EventBus
 * events trigger a redraw, a refetch or both. Callbacks that can arrive before the view is bound
 * check mUserName first, and every click goes through checkLogin and host() to start the next
 * screen in the hosting BaseActivity.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.dto.msgcenter.UnReadMsgNum;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MsgCenterService;
import com.talrovex.chaindd.presenter.mine.MinePresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.article.MyArticleTabFragment;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.MsgCenterFragment;
import com.talrovex.chaindd.ui.fragment.mine.subscription.MySubscriptionFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.MineTabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab 3 of MainFragment: the user's name, avatar and counts (kept in SharedPMananger and
 * refreshed through MinePresenter), the unread message count, and the entries to the user's
 * screens. A guest sees the login entry, and entries that need a user send him to login.
 */
public class MineFragment extends BaseFragment implements OperatorView {

    /**
     * The plain avatar frame. showInfo makes either this frame or mDdUserPhoro visible, and never
     * both.
     */
    @BindView(R.id.id_user_photo)
    RoundedImageView mUserPhoro;
    @BindView(R.id.id_user_photo2)
    RoundedImageView mDdUserPhoro;
    @BindView(R.id.id_user_name)
    TextView mUserName;
    @BindView(R.id.id_user_description)
    TextView mDescription;
    @BindView(R.id.id_subscribe_layout)
    MineTabView mSubscription;
    @BindView(R.id.id_focus_layout)
    MineTabView mFocus;
    @BindView(R.id.id_fans_layout)
    MineTabView mFans;
    @BindView(R.id.id_mine_info)
    ConstraintLayout mInfo;
    /**
     * The count badge on the message entry. It is hidden for a guest and for a count of 0, and
     * shows "99+" for any count above 99.
     */
    @BindView(R.id.tv_notice_num)
    TextView mTvNoticeNum;
    @BindView(R.id.is_Dedehao)
    ImageView isDedehao;
    @BindView(R.id.login)
    TextView mTvLogin;
    @BindView(R.id.iv_edit_information)
    ImageView mIvEditInformation;

    /**
     * Created in onChildCreateView before the first refresh. refresh calls it without a null
     * check, so that order must stay.
     */
    private MinePresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // Registration happens on every view creation; EventBusUtil skips it when this fragment is
        // already registered.
        EventBusUtil.register(this);
        mPresenter = new MinePresenter();
        mPresenter.attachView(this, getActivity());
        // The stored values are drawn first so the tab is filled at once. The presenter's answer
        // redraws it later through onSuccess.
        showInfo();
        refresh();
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tab is shown again: show what is stored and ask the server for fresh counts.
        if (isVisibleToUser && mUserName != null) {
            showInfo();
            refresh();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // MinePresenter stored the user's info.
        if (UsuallyEvent.UPDATE_VIEWS.equals(object) && mUserName != null) {
            showInfo();
        }
    }

    /**
     * Fetches the user's info and unread count; a guest has neither.
     */
    private void refresh() {
        if (!SharedPMananger.getInstance().hasLogin()) {
            return;
        }
        mPresenter.getInfo();
        getUnreadNum();
    }

    private void getUnreadNum() {
        // The answer can arrive after the view is gone, so the badge is checked for null first. A
        // result without data leaves the badge as it was.
        Api.createRX(MsgCenterService.class).getUnReadMsgNum().subscribe(new BaseSubscriber<Result<UnReadMsgNum>>() {
            @Override
            public void onNext(Result<UnReadMsgNum> result) {
                if (mTvNoticeNum == null || result.getResultData() == null) {
                    return;
                }
                showUnreadNum(result.getResultData().getTotal());
            }
        });
    }

    /**
     * Shows the count on the message entry, and has MainFragment mark the tab ("has_info").
     */
    private void showUnreadNum(int num) {
        // For example, 150 shows "99+" and 7 shows "7". A count of 0 or less hides the badge and
        // posts "read_info" instead of "has_info".
        if (num > 0) {
            mTvNoticeNum.setVisibility(View.VISIBLE);
            mTvNoticeNum.setText(num > 99 ? "99+" : String.valueOf(num));
            EventBus.getDefault().post(new UsuallyEvent("has_info"));
        } else {
            mTvNoticeNum.setVisibility(View.GONE);
            EventBus.getDefault().post(new UsuallyEvent("read_info"));
        }
    }

    /**
     * Shows the stored user, or the guest state.
     */
    private void showInfo() {
        SharedPMananger sp = SharedPMananger.getInstance();
        // A guest gets the login entry, the default avatar in the plain frame, counts of 0 and no
        // badge. The return keeps the user branch from running.
        if (!sp.hasLogin()) {
            mTvLogin.setVisibility(View.VISIBLE);
            mUserName.setVisibility(View.GONE);
            mDescription.setVisibility(View.GONE);
            mIvEditInformation.setVisibility(View.GONE);
            isDedehao.setVisibility(View.GONE);
            mDdUserPhoro.setVisibility(View.GONE);
            mUserPhoro.setVisibility(View.VISIBLE);
            mUserPhoro.setImageResource(R.drawable.avatar_zero);
            mSubscription.setTopText("0");
            mFocus.setTopText("0");
            mFans.setTopText("0");
            mTvNoticeNum.setVisibility(View.GONE);
            return;
        }
        mTvLogin.setVisibility(View.GONE);
        mUserName.setVisibility(View.VISIBLE);
        mDescription.setVisibility(View.VISIBLE);
        mIvEditInformation.setVisibility(View.VISIBLE);
        mUserName.setText(sp.getUserName());
        String signature = sp.getDescription();
        // An empty signature shows the no_description text instead of a blank line.
        mDescription.setText(TextUtils.isEmpty(signature) ? getString(R.string.no_description) : signature);
        // A verified (dedehao) user has his avatar in the second frame, with the badge.
        boolean verified = !TextUtils.isEmpty(sp.getTypeOfVerification());
        RoundedImageView photo = verified ? mDdUserPhoro : mUserPhoro;
        mUserPhoro.setVisibility(verified ? View.GONE : View.VISIBLE);
        mDdUserPhoro.setVisibility(verified ? View.VISIBLE : View.GONE);
        isDedehao.setVisibility(verified ? View.VISIBLE : View.GONE);
        String avatar = sp.getMy_avatar();
        // The stored avatar may be empty or the literal text "null". In both cases a built-in
        // avatar picked by Utils from the user guid is shown instead of a Glide load.
        if (TextUtils.isEmpty(avatar) || "null".equals(avatar)) {
            photo.setImageResource(Utils.getInstance().getAvatar(sp.getUserGuid()));
        } else {
            GlideUtil.loadPic(getContext(), avatar, photo);
        }
        mSubscription.setTopText(NumberUtil.getNumber(sp.getNumberOfFeeds()));
        mFocus.setTopText(NumberUtil.getNumber(sp.getNumOfFollowings()));
        mFans.setTopText(NumberUtil.getNumber(sp.getNumberOfFollowers()));
    }

    @Subscribe
    public void onEvent(UsuallyEvent event) {
        // Events that can change data on the server cause a redraw and a refetch. Events whose new
        // values are already stored only cause a redraw. After LOGOUT_SUCCESS a refresh would
        // return at once for the guest, so only showInfo runs. Any other message is ignored.
        switch (event.getMsg()) {
            case UsuallyEvent.LOGIN_SUCCESS:
            case UsuallyEvent.UPDATE_FOCUS:
            case UsuallyEvent.UPDATE_NUM_FEEDS:
            case UsuallyEvent.UPDATE_VIEWS:
            case UsuallyEvent.GET_UNREAD_MSG:
                showInfo();
                refresh();
                break;
            case UsuallyEvent.LOGOUT_SUCCESS:
            case UsuallyEvent.CHANGE_AVATAR_SUCCESS:
            case UsuallyEvent.CHANGE_USERNAME_SUCCESS:
            case UsuallyEvent.CHANGE_SIG_SUCCESS:
                showInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Assumes a BaseActivity host: requireActivity throws once the fragment is detached, and the
     * cast fails for any other activity.
     */
    private BaseActivity host() {
        return (BaseActivity) requireActivity();
    }

    /**
     * True for a user; a guest is sent to login.
     */
    private boolean checkLogin() {
        if (SharedPMananger.getInstance().hasLogin()) {
            return true;
        }
        AccountHelperKt.go2AccountLogin(host());
        return false;
    }

    @OnClick(R.id.id_subscribe_layout)
    public void clickSubscribe() {
        if (checkLogin()) {
            host().startFragment(new MySubscriptionFragment(), MySubscriptionFragment.class.getName());
        }
    }

    @OnClick(R.id.id_focus_layout)
    public void clickFocus() {
        openFocus(FocusFragment.focus);
    }

    @OnClick(R.id.id_fans_layout)
    public void clickFans() {
        openFocus(FocusFragment.fans);
    }

    /**
     * status picks the list FocusFragment shows (FocusFragment.focus or FocusFragment.fans). Both
     * lists open on the logged-in user's own guid.
     */
    private void openFocus(String status) {
        if (checkLogin()) {
            FocusFragment focusFragment = new FocusFragment();
            focusFragment.setStatus(status);
            focusFragment.setUserGuid(SharedPMananger.getInstance().getUserGuid());
            host().startFragment(focusFragment, FocusFragment.class.getName());
        }
    }

    @OnClick(R.id.id_mine_info)
    public void toMsgCenter() {
        if (checkLogin()) {
            host().startFragment(new MsgCenterFragment(), MsgCenterFragment.class.getName());
        }
    }

    /**
     * The login entry for a guest; a user gets his own author page.
     */
    @OnClick(R.id.login)
    public void clickUserInfo() {
        if (checkLogin()) {
            String guid = SharedPMananger.getInstance().getUserGuid();
            host().startFragment(AuthorFragment.newInstance(guid), AuthorFragment.class.getName());
        }
    }

    @OnClick(R.id.id_user_info_layout)
    public void userMessage() {
        if (checkLogin()) {
            host().startFragment(new UserMessageFragment(), UserMessageFragment.class.getName());
        }
    }

    @OnClick(R.id.id_mine_article)
    public void toMineArticle() {
        if (checkLogin()) {
            host().startFragment(new MyArticleTabFragment(), MyArticleTabFragment.class.getName());
        }
    }

    @OnClick(R.id.id_mine_collect)
    public void toMineCollect() {
        if (checkLogin()) {
            host().startFragment(new MyCollectFragment(), MyCollectFragment.class.getName());
        }
    }

    /**
     * Recently read articles are kept on the device, so a guest has them too.
     */
    @OnClick(R.id.id_mine_recently_read)
    public void toRecentlyRead() {
        host().startFragment(new RecentReadFragment(), RecentReadFragment.class.getName());
    }

    @OnClick(R.id.id_mine_account_info)
    public void toMineAccoutnInfo() {
        if (checkLogin()) {
            host().startFragment(new AccountInfoFragment(), AccountInfoFragment.class.getName());
        }
    }

    /**
     * Suggestions and settings open for guests too, so this entry and the next skip checkLogin.
     */
    @OnClick(R.id.id_mine_suggest)
    public void toMineSuggest() {
        host().startFragment(new SuggestComplaintFragment(), SuggestComplaintFragment.class.getName());
    }

    @OnClick(R.id.id_mine_setting)
    public void toMineSetting() {
        host().startFragment(new SettingFragment(), SettingFragment.class.getName());
    }
}
