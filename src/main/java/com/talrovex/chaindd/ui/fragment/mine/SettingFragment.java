/*
 * Builds the settings screen. It has a switch for loading images on Wi-Fi only, saved straight to
 * SharedPMananger, and a cache size label. It also links to push settings, store rating, the
 * agreement and privacy pages, an update check and logout. Update and logout go through
 * SettingPresenter, whose results come back in onSuccess. An UpdateInfo opens UpdateFragment.
 * "logout_success" runs the stored logout, closes the screen and posts a LOGOUT_SUCCESS event. The
 * quit button shows only when a user key is stored.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.suke.widget.SwitchButton;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.activities.WebViewActivity;
import com.talrovex.chaindd.bean.UpdateInfo;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.mine.SettingPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SDCardUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.toast.DdToast;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment implements OperatorView {

    private View view;
    private SettingPresenter mSettingPresenter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.clean_cathe_data)
    TextView mCleanData;
    @BindView(R.id.img_download)
    SwitchButton mSwitchButton;
    @BindView(R.id.quit)
    TextView mQuit;

    @Override
    public void initView() {
    }

    /**
     * Overridden with an empty body; all view setup happens in onChildCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.mine_setting));
        // The starting state is set before the listener exists, so loading it does not write it
        // back.
        mSwitchButton.setChecked(SharedPMananger.getInstance().getIsOnlyWifiLoadImg());
        mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
            SharedPMananger.getInstance().setIsOnlyWifiLoadImg(isChecked);
        });

        // No stored user key means no one is logged in, so the quit button is hidden.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            mQuit.setVisibility(View.GONE);
        } else {
            mQuit.setVisibility(View.VISIBLE);
        }
        // Runs before the presenter is attached; it only reads file sizes and sets the label.
        initCacheSize();
        mSettingPresenter = new SettingPresenter();
        mSettingPresenter.attachView(this, getActivity());
        return view;
    }

    @OnClick(R.id.info_setting)
    public void infoSetting() {
        ((MainActivity) getActivity()).startFragment(new PushSettingFragment(), PushSettingFragment.class.getName());
    }

    @OnClick(R.id.clean_cache)
    public void cleanCache() {
        // Deletes the app cache, internal files, the SDCardUtil folder and then the database
        // cache; the label is set to zero directly instead of being measured again.
        Utils.getInstance().deleteFile(getActivity().getCacheDir());
        Utils.getInstance().deleteFile(getActivity().getFilesDir());
        Utils.getInstance().deleteFile(new File(SDCardUtil.FILEPATH));
        ((MainActivity) getActivity()).getDBManager().clearCache();
        mCleanData.setText("0.00M");
    }

    @OnClick(R.id.score_for_us)
    public void scoreForUs() {
        try {
            // First tries a store app through a market URI; startActivity throws
            // ActivityNotFoundException when no app can handle it.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //打开应用商店失败 可能是没有手机没有安装应用市场
            //打开浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=" + getContext().getPackageName()));
            //判断是否存在
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_user_agreement)
    public void userAgreement() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and the click is ignored in that
        // case.
        if (activity == null) return;

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://www.portal.example/pact");
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_privacy_policy)
    public void privacyPolicy() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://www.portal.example/privacy");
        activity.startActivity(intent);
    }

    @OnClick(R.id.update)
    public void update() {
        // When the presenter has an update, the result arrives in onSuccess as an UpdateInfo.
        mSettingPresenter.getUpdate();
    }

    @OnClick(R.id.quit)
    public void quit() {
        // Unbinds the push alias for the stored user GUID first, then passes the device token to
        // deleteAccount; the local logout waits for the "logout_success" reply.
        PushManager.getInstance().unBindAlias(getActivity(), SharedPMananger.getInstance().getUserGuid(),false);
        String deviceToken = SharedPMananger.getInstance().getDeviceToken();
        mSettingPresenter.deleteAccount(deviceToken);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UpdateInfo) {
            UpdateFragment fragment = new UpdateFragment();
            fragment.setInfo((UpdateInfo) object);
            fragment.show(getActivity().getFragmentManager(), UpdateFragment.class.getName());
        } else if ("logout_success".equals(object)) {
            // Hides quit, runs SharedPMananger.logout and dismisses before posting, so
            // LOGOUT_SUCCESS subscribers run after the local logout.
            DdToast.showSuccessToast(requireContext(), getActivity().getString(R.string.logout_success));
            mQuit.setVisibility(View.GONE);
            SharedPMananger.getInstance().logout();
            dismiss();
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.LOGOUT_SUCCESS));
        }
    }

    /**
     * Adds the sizes of the cache dir and the SDCardUtil folder, but not the files dir that
     * cleanCache also deletes. Totals below one GiB are shown in M, larger ones in G.
     */
    public void initCacheSize() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        long cacheSize = Utils.getInstance().getFileSize(getActivity().getCacheDir());
        long fileSize = Utils.getInstance().getFileSize(new File(SDCardUtil.FILEPATH));
        int mbSize = 1024 * 1024;
        int gSize = 1024 * 1024 * 1024;
        // Example: 536,870,912 bytes is below 1,073,741,824, so it shows 536870912 / 1048576 =
        // "512.00M"; 1,610,612,736 bytes gives 1.5 and shows "1.50G".
        if ((fileSize + cacheSize) < gSize) {
            mCleanData.setText(decimalFormat.format((fileSize + cacheSize) / (double) mbSize) + "M");
        } else {
            mCleanData.setText(decimalFormat.format((fileSize + cacheSize) / (double) gSize) + "G");
        }
    }

    /**
     * Dismisses the fragment MainActivity reports as its last one.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

}
