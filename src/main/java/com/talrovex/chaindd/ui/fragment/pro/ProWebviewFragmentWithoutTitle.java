/*
 * Shows a page in a WebView. For some portal hosts it first adds a no-nav flag, wraps the address
 * in an oauth redirect and, for a logged-in user, sends base64 app-key and token headers. Links
 * tapped inside the page are routed: login pages start account login, event, data and other pages
 * open in titled fragments, some .html pages open an article fragment, and other .html pages go to
 * an external viewer. The fragment registers on the event bus when its view is built and
 * unregisters in onDestroyView, and a "refresh" event reloads the page.
 */
package com.talrovex.chaindd.ui.fragment.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ProWebviewFragmentWithoutTitle extends BaseFragment {

    @BindView(R.id.id_webview)
    WebView mWebView;
    /**
     * Read from the arguments in onCreate, then rewritten by initWebview. The link routing later
     * compares against this rewritten form, not the address that was passed in.
     */
    String mUrl;
    @BindView(R.id.loading)
    MKLoader mkLoader;

    /**
     * Stores the url in the arguments bundle so it survives fragment recreation. onCreate reads it
     * back under the same "url" key.
     */
    public static ProWebviewFragmentWithoutTitle newInstance(String url) {
        ProWebviewFragmentWithoutTitle fragment = new ProWebviewFragmentWithoutTitle();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro_webview, null);
        // Binding has to happen before initWebview, because that method uses mWebView and mkLoader
        // straight away.
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        initWebview();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super means no refresh event can reach mWebView while the view is
        // being torn down.
        EventBusUtil.unRegister(this);
        super.onDestroyView();
    }

    private void initWebview() {
        mWebView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(mWebView, getContext()));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("should_url", url);
                // The branches are checked in order, and the first match wins. Event .html pages
                // are caught before the general .html rule, so they open in the app even when they
                // are off the portals.
                if (url.contains("portal-one.example/login")) {
                    AccountHelperKt.go2AccountLogin((com.talrovex.chaindd.activities.MainActivity) requireActivity());
                    return true;
                } else if (url.contains(".html") && url.contains("events")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "");
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, "events");
                    return true;
                } else if (url.contains(".html") && !url.contains("portal-two") && !url.contains("portal-three")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    return true;
                } else if (url.contains(".html")) {
                    // the article id is the seven characters before ".html"
                    int last = url.indexOf(".html");
                    // For example, ".../1234567.html" yields "1234567". If ".html" starts before
                    // index 7, the begin index is negative and substring throws.
                    ArticleContentFragment fragment = ArticleContentFragment.newInstance(url.substring(last - 7, last));
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, ArticleContentFragment.class.getName());
                    return true;
                } else if (url.contains("data/product")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "数据库");
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, "data-product");
                    return true;
                } else if (url.contains("data/investfirm")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "投资机构");
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, "data-investfirm");
                    return true;
                } else if (url.contains("data/investor")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "投资人");
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, "data-investor");
                    return true;
                } else if (url.contains("data/founder")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "创始人");
                    ((MainActivity) getContext()).startFragment(fragment, "data-founder");
                    return true;
                } else if (url.contains("data/investment")) {
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "投融资事件");
                    ((MainActivity) getContext()).startFragment(fragment, "data-investment");
                    return true;
                } else {
                    // The link stays in this WebView if the current address contains it, or if
                    // both have text after the first '?' and that text is equal. For example, mUrl
                    // "a?id=5" and url "b?id=5" stay here. The default super call returns false,
                    // which lets the WebView load the link itself.
                    if (mUrl.contains(url) || (mUrl.split("\\?").length > 1 && url.split("\\?").length > 1 && mUrl.split("\\?")[1].equals(url.split("\\?")[1]))) {
                        return super.shouldOverrideUrlLoading(mWebView, url);
                    }
                    ProWebviewFragmentWithTitle fragment = ProWebviewFragmentWithTitle.newInstance(url, "");
                    ((com.talrovex.chaindd.activities.MainActivity) getContext()).startFragment(fragment, "");
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader shows from page start until onPageFinished hides it. Redirects and
                // frames can fire these callbacks more than once.
                mkLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mkLoader.setVisibility(View.GONE);
            }

        });

        mWebView.setDownloadListener(new WebViewDownLoadListener());
        if (mUrl.contains(".portal-one.example") || mUrl.contains(".portal-three.example")) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&no_nav=1";
            } else {
                mUrl = mUrl + "?no_nav=1";
            }
            if (mUrl.contains(".portal-two.example")) {
                mUrl = "https://m.portal-two.example/oauth/client?redirect=" + Uri.encode(mUrl);
            } else {
                mUrl = "https://t2.portal-three.example/oauth/client?redirect=" + Uri.encode(mUrl);
            }
            // The headers are attached only when a user unique key is stored. They carry the
            // base64 app key and access token without line breaks, and are sent only on this first
            // load.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("ak", Base64.encodeToString(Constants.APP_KEY.getBytes(), Base64.NO_WRAP));
                extraHeaders.put("at", Base64.encodeToString(SharedPMananger.getInstance().getAccessToken().getBytes(), Base64.NO_WRAP));
                mWebView.loadUrl(mUrl, extraHeaders);
            } else {
                mWebView.loadUrl(mUrl);
            }
            Log.e("url", mUrl);
        } else {
            mWebView.loadUrl(mUrl);
            Log.e("url", "_other:" + mUrl);
        }
    }

    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    static {
        shareButtonToClass.append(R.id.wechat_pay_layout, WeChatPlatform.class);
    }


    @Subscribe
    public void refresh(UsuallyEvent usuallyEvent) {
        if ("refresh".equals(usuallyEvent.getMsg())) {
            mWebView.reload();
        }
    }

    /**
     * Downloads are not saved by the app. The download URL is logged and handed to an ACTION_VIEW
     * intent, so another app handles the file.
     */
    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
