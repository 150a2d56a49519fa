/*
 * Builds an about screen with a title, an app version line and rows that each open a web page in a
 * new WebviewFragment through the host MainActivity. Each row handler passes a localized title and
 * a fixed address to jumpFragment, which packs both into arguments before starting the fragment. A
 * hidden switch toggles between test and production API flags, and the back button dismisses the
 * top fragment.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.util.ApplicationUtil;
import com.talrovex.chaindd.widget.BtToast;

/**
 * 关于我们
 */

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.about_version)
    TextView mVersion;
    @BindView(R.id.change_to_test_api)
    TextView mChangeToTestApi;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.about_us));
        mVersion.setText("版本号码为" + ApplicationUtil.getVersionName());
        // The API switch starts hidden, so its click handler stays bound but cannot be tapped
        // while the view is gone.
        mChangeToTestApi.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @OnClick(R.id.about_introduce_us) public void introduce() {
        jumpFragment(getResources().getString(R.string.introduce_us), "http://m.news.example/about/intro?no_nav=1");
    }

    @OnClick(R.id.about_notice) public void notice() {
        jumpFragment(getResources().getString(R.string.about_notice), "http://m.news.example/about/notificaitons?no_nav=1");
    }

    @OnClick(R.id.about_advertising) public void advertising() {
        jumpFragment(getResources().getString(R.string.about_advertising), "http://m.news.example/about/ads?no_nav=1");
    }

    @OnClick(R.id.about_join_us) public void joinUs() {
        jumpFragment(getResources().getString(R.string.about_join_us), "http://m.news.example/about/jobs?no_nav=1");
    }

    /**
     * Each tap flips DEBUG and sets CHANGE_API. For example, DEBUG false becomes true and the
     * toast reports a switch to the test interface; the next tap makes it false and reports the
     * production one.
     */
    @OnClick(R.id.change_to_test_api) public void changeToTestApi() {
        Constants.CHANGE_API = true;
        Constants.DEBUG = !Constants.DEBUG;
        if (!Constants.DEBUG) {
            BtToast.makeText("切到正式接口");
        } else {
            BtToast.makeText("切到测试接口");
        }
    }

    /**
     * Arguments are stored under the keys title and url, and the cast requires the host activity
     * to be MainActivity.
     */
    public void jumpFragment(String title, String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        ((MainActivity) getActivity()).startFragment(fragment, WebviewFragment.class.getName());
    }

    /**
     * Dismisses whatever fragment MainActivity reports as last.
     */
    @OnClick(R.id.back) public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }
}
