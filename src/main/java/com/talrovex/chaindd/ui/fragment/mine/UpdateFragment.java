package com.talrovex.chaindd.ui.fragment.mine;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.UpdateInfo;

/**
 * Tells the user a newer version is out (MainFragment's check and SettingFragment's update
 * item); update opens the app's page in an app market.
 */
public class UpdateFragment extends DialogFragment {

    @BindView(R.id.title_update)
    TextView mTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private UpdateInfo mInfo;

    /**
     * Must be called before the dialog is shown.
     */
    public void setInfo(UpdateInfo info) {
        mInfo = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_update, container, false);
        ButterKnife.bind(this, root);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        mTitle.setText(getString(R.string.update_title, mInfo == null ? "" : mInfo.getVersion()));
        mTvContent.setText(R.string.update_content);
        return root;
    }

    public void close() {
        dismiss();
    }

    public void update() {
        String packageName = getActivity().getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app market: the same page as SettingFragment's fallback, in a browser if any.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=" + packageName));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        dismiss();
    }
}
