/*
 * Hosts a web page in a fragment whose toolbar has back, close, title and share controls. onCreate
 * reads the url argument set by newInstance, and onChildCreateView binds the views, configures the
 * WebView and hands url and the WebView to UrlUtil.syncLoginStatus. The WebViewClient sends login,
 * registration and order links to native screens instead of loading them. After each page it
 * records the URL for sharing and toggles the close button. A registered EventBus subscriber
 * repeats the login sync on refresh events, and the lifecycle methods forward pause, resume and
 * destroy to the WebView.
 */
package com.talrovex.chaindd.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.SplashActivity;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.pro.ProWebviewFragmentWithTitle;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.UrlUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.WebShareUtil;

import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.right_image)
    ImageView rightImg;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Root of the inflated layout; it is also passed to WebShareUtil.
     */
    private View view;
    String url;
    /**
     * URL of the last page that finished loading; null until the first onPageFinished.
     */
    private String shareUrl;

    /**
     * The URL travels in the arguments bundle under "url" so that onCreate can read it back.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    public WebView getWebview() {
        return webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container, so root layout parameters from webview_layout are
        // ignored.
        view = LayoutInflater.from(getContext()).inflate(R.layout.webview_layout, null);
        ButterKnife.bind(this, view);
        // Registration is needed for the refresh subscriber below to receive UsuallyEvent posts.
        EventBusUtil.register(this);
        rightImg.setImageResource(R.drawable.web_right);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(webView, getContext()));
        webView.setDownloadListener(new WebViewDownLoadListener());
        // Exposes a WebShareUtil.AndroidMethod to page scripts as androidMethod. It receives the
        // value shareUrl has at this moment, and later assignments in onPageFinished do not change
        // that argument.
        webView.addJavascriptInterface(new WebShareUtil.AndroidMethod(getContext(), shareUrl, view), "androidMethod");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag;
                // Login and register pages on either site are never loaded here; after native
                // login opens, returning true cancels the navigation.
                if (url.contains("newsportal.example/login") || url.contains("newsportal.example/register") || url.contains("partnersite.example/register") || url.contains("partnersite.example/login")) {
                    AccountHelperKt.go2AccountLogin((BaseActivity) getContext());
                    flag = true;
                } else if (url.contains("pay/orders")) {
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        AccountHelperKt.go2AccountLogin((BaseActivity) getContext());
                    } else {
                        ProWebviewFragmentWithTitle proWebviewFragmentWithTitle = ProWebviewFragmentWithTitle.newInstance(url, "确认订单");
                        ((BaseActivity) getContext()).startFragment(proWebviewFragmentWithTitle, "order");
                    }
                    flag = true;
                } else {
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string version, so both API paths
                // share one set of rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                shareUrl = url;
                // Close appears only when the page history allows going back, since back then
                // steps through history instead of leaving.
                if (view.canGoBack()) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
                // After every finished page, loads WebShareUtil.fetchShareString into the page.
                view.loadUrl(WebShareUtil.fetchShareString);
                progressBar.setVisibility(View.GONE);
                // The share icon is shown once any page has finished loading.
                if(rightImg.getVisibility()== View.GONE||rightImg.getVisibility()==View.INVISIBLE){
                    rightImg.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                Log.e("webview", "message:" + message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the previous title stays.
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // An initial scale of 100 is 100 percent, so the page is shown unscaled.
        webView.setInitialScale(100);
        UrlUtil.syncLoginStatus(url, webView);
        // Back goes through onClick, while close and share are bound by ButterKnife annotations.
        back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back walks the page history first; with none left it leaves the screen as close
                // does, which assumes the host is a SplashActivity or a MainActivity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (getActivity() instanceof SplashActivity) {
                        SplashActivity splashActivity = (SplashActivity) getActivity();
                        splashActivity.jump();
                    } else {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.getLastFragment().dismiss();
                    }
                }
                break;
        }

    }

    /**
     * Downloads are not saved here. After its details are logged, the URL is handed to whichever
     * app handles ACTION_VIEW for it.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.right_image)
    public void share() {
        // Shares shareUrl, the last finished page, so before any page finishes it passes null.
        WebShareUtil.share(webView, view, getContext(), shareUrl);
    }

    @OnClick(R.id.close)
    public void close() {
        // A SplashActivity host continues its own flow through jump; otherwise the host is cast to
        // MainActivity and its last fragment is dismissed.
        if (getActivity() instanceof SplashActivity) {
            SplashActivity splashActivity = (SplashActivity) getActivity();
            splashActivity.jump();
        } else {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getLastFragment().dismiss();
        }
    }

    private String sourceZhuge;

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    @Subscribe
    public void refresh(UsuallyEvent event) {
        // Only the refresh and update_views messages repeat the login sync, and they use the
        // original url, not the page currently shown.
        if ("refresh".equals(event.getMsg()) || "update_views".equals(event.getMsg())) {
            UrlUtil.syncLoginStatus(url, webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume and pause lets the WebView resume and pause its processing along with
        // the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed together with the fragment's view and can not be used after
        // this.
        webView.destroy();
    }
}
