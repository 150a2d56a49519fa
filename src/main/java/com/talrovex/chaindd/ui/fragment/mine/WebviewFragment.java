/*
 * Shows a web page inside the app's fragment stack, with a title bar and a back button that walks
 * WebView history. For one title it also shows an icon that opens a charge dialog. onCreate reads
 * the url and title arguments, and onChildCreateView binds the views, registers for event bus
 * messages and configures the WebView. Later, refresh() re-syncs login or reloads the page when
 * matching events arrive, and login or register links inside the page are diverted to the app's
 * own login flow.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.UrlUtil;
import com.talrovex.chaindd.util.Utils;

import org.greenrobot.eventbus.Subscribe;

public class WebviewFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.about_child_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.about_child_webview)
    WebView mWebView;
    @BindView(R.id.title)
    TextView mTitile;
    @BindView(R.id.right_image)
    ImageView mHelp;
    private String mUrl;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, and title must be non-null because onChildCreateView calls
        // title.equals on it.
        mUrl = getArguments().getString("url");
        title = getArguments().getString("title");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_with_webview, container, false);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);

        mTitile.setText(title);
        // The icon is shown and clickable only when the title matches the market string resource;
        // otherwise GONE hides it and frees its space.
        if (title.equals(getResources().getString(R.string.market))) {
            mHelp.setVisibility(View.VISIBLE);
            mHelp.setImageDrawable(getResources().getDrawable(R.drawable.market_icon));
            mHelp.setOnClickListener(this);
        } else {
            mHelp.setVisibility(View.GONE);
        }

        initWebView();

        return view;
    }

    private void initWebView() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //添加userAgent
        mWebView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(mWebView, getContext()));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing a login or register path on either listed host is cancelled by
                // returning true and replaced by the native login screen; the host activity must
                // be a MainActivity or the cast throws.
                if (url.contains("chaindd.net/login") ||
                        url.contains("chaindd.net/register") ||
                    url.contains("businessvalue.com.cn/register") ||
                        url.contains("businessvalue.com.cn/login")) {
                    AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //同步登录状态
        UrlUtil.syncLoginStatus(mUrl, mWebView);
    }

    @OnClick(R.id.back)
    public void back() {
        // Back steps through the page history first and closes the fragment only when there is
        // nothing left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ((MainActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    @Subscribe
    public void refresh(UsuallyEvent event) {
        // The constant is compared first, so a null message matches neither branch.
        if ("update_views".equals(event.getMsg())) {
            UrlUtil.syncLoginStatus(mUrl, mWebView);
        } else if ("charge_money_success".equals(event.getMsg())) {
            mWebView.loadUrl(mUrl);
        }
    }

    public WebView getWebview() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_image:
                // When the stored user key equals the empty string the login flow opens; otherwise
                // a CreditChargeFragment is shown through the activity's framework fragment
                // manager, tagged with its class name.
                if ("".equals(SharedPMananger.getInstance().getUserUniqueKey())) {
                    AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                } else {
                    CreditChargeFragment fragment = new CreditChargeFragment();
                    fragment.show(getActivity().getFragmentManager(), CreditChargeFragment.class.getName());
                }
                break;
        }
    }
}
