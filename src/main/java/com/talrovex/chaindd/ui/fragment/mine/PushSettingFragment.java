/*
 * Shows one switch for news-article push and keeps it in step with SharedPMananger.
 * onChildCreateView sets the switch's starting position from the guest key or the logged-in key.
 * Each toggle goes to PushSettingPresenter with the device token. The presenter's reply comes back
 * through onSuccess, which updates the stored flag and shows a toast.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.presenter.mine.PushSettingPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

public class PushSettingFragment extends BaseFragment implements OperatorView {

    private PushSettingPresenter mPresenter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.article_shs)
    SwitchButton mSwitchButton;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_setting, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.push_set));
        mPresenter = new PushSettingPresenter();
        mPresenter.attachView(this, getActivity());

        // Read once here; the listener below sends this same token on every toggle, even if the
        // stored token changes later.
        String  deviceToken = SharedPMananger.getInstance().getDeviceToken();
        // An empty user key means no one is logged in, so the guest flag decides the starting
        // position.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            mSwitchButton.setChecked(SharedPMananger.getInstance().getIsNewsNotifyUnlogin());
        } else {
            mSwitchButton.setChecked(SharedPMananger.getInstance().getISNewsNotify());
        }
        // Attached after setChecked, so setting the starting state sends no request; each later
        // toggle sends the new state as the string "true" or "false".
        mSwitchButton.setOnCheckedChangeListener((view1, isChecked) -> {
            if (isChecked) {
                mPresenter.putPushArticleSetting(deviceToken, "true");
            }else {
                mPresenter.putPushArticleSetting(deviceToken, "false");
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // Only the "news" reply touches the news flags; any other object is handled as a
        // message-push reply.
        if ("news".equals(object)) {
            BtToast.makeText("要闻推送修改成功");
            // A guest's choice is kept under its own key, which the switch starts from.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                SharedPMananger.getInstance().setIsNewsNotifyUnlogin(mSwitchButton.isChecked());
            } else if (SharedPMananger.getInstance().getISNewsNotify()) {
                SharedPMananger.getInstance().setISNewsNotify(false);
            } else {
                SharedPMananger.getInstance().setISNewsNotify(true);
            }
        } else {
            BtToast.makeText("消息推送修改成功");
            // The message-push flag is flipped the same way on each non-"news" success.
            if (SharedPMananger.getInstance().getISInfoNotify()) {
                SharedPMananger.getInstance().setISInfoNotify(false);
            } else {
                SharedPMananger.getInstance().setISInfoNotify(true);
            }
        }
    }

    /**
     * Closes the screen by dismissing the fragment MainActivity reports as its last one.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }
}
