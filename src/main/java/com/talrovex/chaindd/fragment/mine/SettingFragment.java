/*
 * Main settings screen. It restores the text-size slider, the Wi-Fi-only image switch and the
 * cache-size label from stored preferences and from disk. Clicks go to actions such as clearing
 * the cache, rating the app, sharing, checking for updates and logging out. Settings that live
 * only on the device are written straight to the shared preferences singleton as the controls
 * change. Update checks and logout go through SettingPresenter, whose result comes back through
 * onSuccess as either an UpdateInfo or the text "logout_success". The presenter is created at the
 * end of onChildCreateView, so the clicks that use it depend on the view having been created.
 */
package com.talrovex.chaindd.fragment.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.UpdateInfo;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.SettingPresenter;
import com.talrovex.chaindd.util.SDCardUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtShareAppPopWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ShSwitchView;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment implements OperatorView ,SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.img_download)
    ShSwitchView mImgDownload;
    @BindView(R.id.clean_cathe_data)
    TextView mCleanData;
    @BindView(R.id.quit)
    TextView mQuit;
    private SettingPresenter mSettingPresenter;
    /**
     * This holds the root of the inflated layout, which the share pop-up uses as its anchor.
     */
    private View view;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.mine_setting));
        String text_size = SharedPMananger.getInstance().getTextSize();
        // The stored size maps to one of three slider positions: "normal" to 50, "small" to 0, and
        // any other value, including "big", to 100.
        if (text_size.equals("normal")) {
            mSeekBar.setProgress(50);
        } else if (text_size.equals("small")) {
            mSeekBar.setProgress(0);
        } else {
            mSeekBar.setProgress(100);
        }
        mSeekBar.setOnSeekBarChangeListener(this);
        mImgDownload.setOn(SharedPMananger.getInstance().getIsOnlyWifiLoadImg());
        mImgDownload.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                SharedPMananger.getInstance().setIsOnlyWifiLoadImg(isOn);
            }
        });
        // The quit row is shown only when a user key is stored, that is, when someone is signed
        // in.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            mQuit.setVisibility(View.GONE);
        } else {
            mQuit.setVisibility(View.VISIBLE);
        }
        initCacheSize();

        mSettingPresenter = new SettingPresenter();
        mSettingPresenter.attachView(this, getActivity());
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // The presenter reports either update details, which open in a dialog, or a status string.
        // Any other value is ignored.
        if (obj instanceof UpdateInfo) {
            UpdateFragment fragment = new UpdateFragment();
            fragment.setInfo((UpdateInfo) obj);
            fragment.show(getActivity().getFragmentManager(), UpdateFragment.class.getName());
        } else if (obj.equals("logout_success")){
            BtToast.makeText(getActivity().getString(R.string.logout_success));
            mQuit.setVisibility(View.GONE);
            SharedPMananger.getInstance().logout();
            dismiss();
            EventBus.getDefault().post(new UsuallyEvent("logout_success"));
            XGPushManager.registerPush(getActivity(),"*");  //退出账号，重新绑定一下推送
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When the finger lifts, the slider snaps to the nearest of three steps and the matching size
     * is stored. For example, a release at 80 becomes 100 and "big", at 25 becomes 0 and "small",
     * and at 60 becomes 50 and "normal".
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress >= 75) {
            seekBar.setProgress(100);
            SharedPMananger.getInstance().setTextSize("big");
        } else if (progress <= 25) {
            seekBar.setProgress(0);
            SharedPMananger.getInstance().setTextSize("small");
        } else if (progress > 25 && progress < 75) {
            seekBar.setProgress(50);
            SharedPMananger.getInstance().setTextSize("normal");
        }
    }

    @OnClick(R.id.info_setting)
    public void infoSetting() {
        ((MainActivity) getActivity()).startFragment(new PushSettingFragment(), PushSettingFragment.class.getName());
    }

    /**
     * This deletes the app's cache and files directories, the external folder at
     * SDCardUtil.FILEPATH and the database cache. The label is then set to zero without measuring
     * the disk again.
     */
    @OnClick(R.id.clean_cache)
    public void cleanCache() {
        Utils.getInstance().deleteFile(getActivity().getCacheDir());  //自己的缓存
        Utils.getInstance().deleteFile(getActivity().getFilesDir());
        Utils.getInstance().deleteFile(new File(SDCardUtil.FILEPATH));  //清理sdcard下的缓存
        ((MainActivity) getActivity()).getDBManager().clearCache(); //清理数据库缓存
        mCleanData.setText("0.00M");

    }

    @OnClick(R.id.score_for_us)
    public void scoreForUs() {
        // An app-store link for this package is tried first. If no activity handles it, a web page
        // is used instead, and it opens only when something on the device can show it. When
        // neither exists, the click does nothing instead of crashing.
        try {
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=" + getContext().getPackageName()));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        }
    }

    @OnClick(R.id.recommend_to_friends)
    public void recommendToFriends() {
        // The pop-up is anchored to the root view at 0, 0 with no gravity.
        BtShareAppPopWindow btShareAppPopWindow = new BtShareAppPopWindow(getContext());
        btShareAppPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    @OnClick(R.id.about_us)
    public void aboutUs() {
        ((MainActivity) getActivity()).startFragment(new AboutUsFragment(), AboutUsFragment.class.getName());
    }

    @OnClick(R.id.update)
    public void update() {
        mSettingPresenter.getUpdate();
    }

    @OnClick(R.id.quit)
    public void quit() {
        // The stored device token goes to the presenter's deleteAccount. The screen changes only
        // after onSuccess reports "logout_success".
        String device = SharedPMananger.getInstance().getDeviceToken();
        mSettingPresenter.deleteAccount(device);
    }

    /**
     * The method sums the byte sizes of the cache directory and the external folder. It shows
     * megabytes below 1 GiB and gigabytes at or above it, to two decimals. For example, 5,242,880
     * bytes gives 5.00M and 2,147,483,648 bytes gives 2.00G.
     */
    public void initCacheSize() {
        long cacheDirSize = Utils.getInstance().getFileSize(getActivity().getCacheDir());
        long sdCardCacheSize = Utils.getInstance().getFileSize(new File(SDCardUtil.FILEPATH));
        DecimalFormat df = new DecimalFormat("0.00");
        long cacheSize = cacheDirSize  + sdCardCacheSize;
        if (cacheSize < 1024 * 1024 * 1024) {
            double cacheSizeM = (double) cacheSize / (1024 * 1024);
            mCleanData.setText(df.format(cacheSizeM) + "M");
        } else {
            double cacheSizeG = (double) cacheSize / (1024 * 1024 * 1024);
            mCleanData.setText(df.format(cacheSizeG) + "G");
        }
    }

    /**
     * This closes the fragment the host activity reports as last. The cast requires the host
     * activity to be a MainActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }
}
