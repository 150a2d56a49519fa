/*
 * Shows a page in a WebView under a title bar, with the page address and title taken from the
 * fragment arguments. onCreate reads the arguments, and onChildCreateView binds the views and
 * registers for bus events. It shows the right icon only on the market page, then calls
 * initWebView, which configures the WebView and passes it to UrlUtil.syncLoginStatus. Navigation
 * to login or register pages is diverted to a native LoginFragment. Back walks the WebView history
 * before it closes the fragment. Bus events either resync through UrlUtil or reload the address.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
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
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.UrlUtil;
import com.talrovex.chaindd.util.Utils;

import org.greenrobot.eventbus.Subscribe;

public class WebviewFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.title)
    TextView mTitile;
    @BindView(R.id.about_child_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.about_child_webview)
    WebView mWebView;
    @BindView(R.id.right_image)
    ImageView mHelp;
    private String mUrl;
    private String title;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null with a "title" entry, because onChildCreateView calls
        // equals on title.
        mUrl = getArguments().getString("url");
        title = getArguments().getString("title");
    }
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_with_webview, container, false);
        ButterKnife.bind(this, view);
        // Registration happens once the views are bound, so refresh can touch mWebView as soon as
        // events arrive.
        EventBusUtil.register(this);
        mTitile.setText(title);
        // The market page is recognised only by its displayed title matching the market string
        // resource. Only in that case does the icon appear and its clicks reach onClick.
        if(title.equals(getResources().getString(R.string.market))){
            mHelp.setVisibility(View.VISIBLE);
            mHelp.setImageDrawable(getResources().getDrawable(R.drawable.market_icon));
            mHelp.setOnClickListener(this);
        }else {
            mHelp.setVisibility(View.GONE);
        }
        initWebView();
        return view;
    }

    private void initWebView() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The user agent comes from Utils, which is given the WebView and context, instead of the
        // WebView's default string.
        mWebView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(mWebView, getContext()));
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string overload, so both callback
                // paths apply the same URL matching.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by substring anywhere in the URL, so any address containing one of
                // these four host-and-path fragments is caught. Returning true cancels the WebView
                // load and opens LoginFragment in the host MainActivity instead.
                if(url.contains("chaindd.net/login") || url.contains("chaindd.net/register") ||
                        url.contains("businessvalue.com.cn/register") || url.contains("businessvalue.com.cn/login")){
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity)getContext()).startFragment(fragment, "LoginFragment");
                    return true;
                }else {
                    // Every other URL takes the default handling, which lets the WebView load it
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // The first load goes through UrlUtil.syncLoginStatus with mUrl, the same call that
        // refresh repeats on "update_views".
        UrlUtil.syncLoginStatus(mUrl, mWebView);
    }

    @OnClick(R.id.back)
    public void back(){
        // Back first steps through the page history inside the WebView. Only when no history is
        // left does it dismiss the top fragment of MainActivity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }
    }
    @Subscribe
    public void refresh(UsuallyEvent event) {
        // The constant is compared first, so a null message does not fail this test.
        if ("update_views".equals(event.getMsg())) {
            UrlUtil.syncLoginStatus(mUrl, mWebView);
        } else if (event.getMsg().equals("charge_money_success")) {
            // After a successful charge the original address is reloaded directly, without going
            // through UrlUtil.
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 获得webview
     */
    public WebView getWebview(){
        // Returns the bound field, which is null after the view binder's unbind.
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_image:
                /**
                 * 市场
                 */
                if(SharedPMananger.getInstance().getUserUniqueKey().equals("")) {
                    ((MainActivity)getActivity()).startFragment(new LoginFragment
                            (), LoginFragment.class.getName());
                }else{
                    // The charge dialog is shown through the activity's framework fragment manager
                    // and tagged with its class name.
                    CreditChargeFragment mCreditChargeFragment = new CreditChargeFragment();
                    mCreditChargeFragment.show(getActivity().getFragmentManager(), CreditChargeFragment
                            .class.getName());
                }
                break;
        }
    }
}
