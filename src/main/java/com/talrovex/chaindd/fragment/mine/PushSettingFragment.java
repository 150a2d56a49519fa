/*
 * Push settings screen: every user sees a news switch, and only signed-in users see the
 * notification switch row. Each toggle is sent to the presenter with the stored device token, and
 * the new state is recorded locally once the presenter reports success through onSuccess. The
 * starting switch positions come from the shared preferences singleton, and a guest's news switch
 * reads its own flag. The presenter is attached before the switch listeners are registered, so any
 * toggle reaches an attached presenter. The back button closes whichever fragment the host
 * activity reports as last.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.PushSettingPresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ShSwitchView;

public class PushSettingFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.id_inform_layout)
    RelativeLayout mInformLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.article_shs)
    ShSwitchView mArticleShs;
    @BindView(R.id.inform_shs)
    ShSwitchView mInformShs;
    private PushSettingPresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_setting, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.push_set));
        mPresenter = new PushSettingPresenter();
        mPresenter.attachView(this, getActivity());
        // The token is read once and captured by both listeners, so a token stored after the
        // screen opens is not used until the view is created again.
        final String device_token = SharedPMananger.getInstance().getDeviceToken();
        // An empty user key means no one is signed in. In that case the notification row is hidden
        // and its switch is never given a starting state.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
            mInformLayout.setVisibility(View.GONE);
            mArticleShs.setOn(SharedPMananger.getInstance().getIsNewsNotifyUnlogin());
        } else {
            mInformLayout.setVisibility(View.VISIBLE);
            mArticleShs.setOn(SharedPMananger.getInstance().getISNewsNotify());
            mInformShs.setOn(SharedPMananger.getInstance().getISInfoNotify());
        }

        // The listeners are registered after the setOn calls above, so restoring the saved
        // positions cannot send a request. The presenter receives the state as the text "true" or
        // "false", not as a boolean.
        mArticleShs.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    mPresenter.putPushArticleSetting(device_token,"true");
                } else {
                    mPresenter.putPushArticleSetting(device_token,"false");
                }
            }
        });

        // This has the same shape as the news listener but calls the notification setting on the
        // presenter.
        mInformShs.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    mPresenter.putPushNotifySetting(device_token,"true");
                } else {
                    mPresenter.putPushNotifySetting(device_token,"false");
                }
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // Any result other than "news" is treated as the notification switch. The stored flag is
        // flipped rather than set from the switch, so it stays in step only when each success
        // answers exactly one toggle. A guest's choice is kept under its own key, which the
        // switch starts from.
        if (obj.equals("news")){
            BtToast.makeText("要闻推送修改成功");
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                SharedPMananger.getInstance().setIsNewsNotifyUnlogin(mArticleShs.isOn());
            } else if (SharedPMananger.getInstance().getISNewsNotify()){
                SharedPMananger.getInstance().setISNewsNotify(false);
            } else {
                SharedPMananger.getInstance().setISNewsNotify(true);
            }
        } else {
            BtToast.makeText("消息推送修改成功");
            if (SharedPMananger.getInstance().getISInfoNotify()){
                SharedPMananger.getInstance().setISInfoNotify(false);
            } else {
                SharedPMananger.getInstance().setISInfoNotify(true);
            }
        }
    }

    /**
     * The click is wired by the generated binder. The cast requires the host activity to be a
     * MainActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }
}
