/*
 * Shows a web page in a fragment with a title bar, back and close buttons, a loader and a share
 * icon, and links the page's script to native payment and top-up screens. newInstance puts url and
 * title in the arguments, onCreate reads them back, and onChildCreateView binds views, registers
 * for events and sets up the title bar and WebView. The WebViewClient sends every clicked link to
 * a native handler, and the chrome client sets the title. JsCallback.pay fills a shared request
 * map, then either creates a free order straight away or opens the payment popup. EventBus
 * messages reload the page or sync the login state again.
 */
package com.talrovex.chaindd.fragment.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.bean.pro.PayOrderInfo;
import com.talrovex.chaindd.event.PayEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.account.CardChargeMoneyFragment;
import com.talrovex.chaindd.fragment.account.ChargeMoneyFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.payment.Pay;
import com.talrovex.chaindd.util.DialogUtil;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.UrlUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtPayPopWindow;
import com.talrovex.chaindd.widget.BtTransactionPopWindow;
import com.talrovex.chaindd.widget.NoDoubleClickListener;
import com.talrovex.chaindd.widget.UrlToOriginalPageUtil;
import com.talrovex.chaindd.widget.WebShareUtil;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 带有标题的WebView
 */

public class ProWebviewFragmentWithTitle extends BaseFragment {
    /**
     * Root of the inflated layout; popups are anchored to it and the share helpers receive it.
     */
    View view;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.loading)
    MKLoader mkLoader;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Static, so the last goods JSON from any instance's page is visible across instances.
     */
    public static String goods_info;
    @BindView(R.id.right_image)
    ImageView rightImg;
    /**
     * initWebview may append a no_nav parameter to mUrl, and every later reload uses that changed
     * value.
     */
    private String mUrl, title;
    /**
     * Set to each finished page's URL; null until the first page finishes.
     */
    private String shareUrl;

    /**
     * The arguments outlive fragment recreation. A null or empty title makes the bar show each
     * page's own title.
     */
    public static ProWebviewFragmentWithTitle newInstance(String url, String title) {
        ProWebviewFragmentWithTitle fragmentWithTitle = new ProWebviewFragmentWithTitle();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragmentWithTitle.setArguments(bundle);
        return fragmentWithTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; otherwise there are no arguments and this
        // line throws.
        Bundle bundle = getArguments();
        mUrl = bundle.getString("url");
        title = bundle.getString("title");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.webview_layout, container, false);
        // Must come before any use of the bound fields below.
        ButterKnife.bind(this, view);
        // Without this registration refresh() and chargeSuccess() never receive events.
        EventBusUtil.register(this);
        rightImg.setImageResource(R.drawable.web_right);
        mProgressBar.setVisibility(View.GONE);

        pay = new Pay(getActivity(), "report");

        initTitleBar();
        initWebview();
        return view;
    }

    private void initTitleBar() {
        // Back steps through the WebView history and dismisses the top fragment only when no
        // history is left.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ((MainActivity) getContext()).getLastFragment().dismiss();
                }
            }
        });
        // Close dismisses at once, whatever the history; onPageFinished shows it only when there
        // is history.
        mClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((MainActivity) getContext()).getLastFragment().dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Tells other subscribers to refresh once this screen closes.
        EventBus.getDefault().post(new UsuallyEvent("refresh"));
    }

    //webview
    private void initWebview() {
        // true also clears disk files, so each opening fetches fresh content.
        mWebView.clearCache(true);
        mWebView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(mWebView, getContext()));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Page script reaches the @JavascriptInterface methods of JsCallback as js_callback.
        mWebView.addJavascriptInterface(new JsCallback(), "js_callback");
        mWebView.addJavascriptInterface(new WebShareUtil.AndroidMethod(getContext(), shareUrl, view), "androidMethod");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to logcat at error level under the tag "webview".
                Log.e("webview", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // No alert is shown; confirming lets the page's script go on.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String viewTitle) {
                super.onReceivedTitle(view, viewTitle);
                // A given title wins. Example: newInstance(u, null) shows each page's title;
                // newInstance(u, "Pro") always shows "Pro".
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(viewTitle);      //每次获取WEB的标题
                } else {
                    mTitle.setText(title);
                }
                mTitle.setVisibility(View.VISIBLE);
            }
        });
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handled natively, and returning true stops the WebView from
                // loading it itself. The checks run in order: login-related hosts open
                // LoginFragment, other ".html" links to outside hosts open in an external app, and
                // anything else goes to UrlToOriginalPageUtil. So a login-host URL that ends in
                // ".html" still opens login.
                if (url.contains("m.chaindd.com") || url.contains("chaindd.com/login") || url.contains("businessvalue.com.cn/login")) {
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity) getContext()).startFragment(fragment, "LoginFragment");
                } else if (url.contains(".html") && !url.contains("chaindd") && !url.contains("businessvalue")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    UrlToOriginalPageUtil.toOriginalPage(getContext(), url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The newer request-based overload passes the URL to the string version, so both
                // use the same rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader is shown from page start until onPageFinished hides it.
                mkLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                shareUrl = url;
                mkLoader.setVisibility(View.GONE);
                if (view.canGoBack()) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }
                // Runs WebShareUtil's script in the page after every load.
                view.loadUrl(WebShareUtil.fetchShareString);

                // The share icon appears only when the original URL contains "base" or "events",
                // and once shown it is never hidden here.
                if ((mUrl.contains("base") || mUrl.contains("events")) && (rightImg.getVisibility() == View.GONE || rightImg.getVisibility() == View.INVISIBLE)) {
                    rightImg.setVisibility(View.VISIBLE);
                }
            }
        });
        // Downloads are not saved here; the URL is handed to an external app.
        mWebView.setDownloadListener(new WebViewDownLoadListener());

        //增加url参数
        if (mUrl.contains(".talrovex.com") || mUrl.contains(".businessvalue.com")) {
            // Picks the separator. Example: ".../p" becomes ".../p?no_nav=1", and ".../p?id=3"
            // becomes ".../p?id=3&no_nav=1".
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&no_nav=1";
            } else {
                mUrl = mUrl + "?no_nav=1";
            }
            Log.e("url_with_title", mUrl);
        }
        // No other setup call loads mUrl; it is passed here with the WebView.
        UrlUtil.syncLoginStatus(mUrl, mWebView);
    }

    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            // Every download, whatever its type or size, becomes an ACTION_VIEW intent for its
            // URL.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.right_image)
    public void share() {
        // Also reached from the bound tap on the right image; it uses the URL of the last finished
        // page.
        WebShareUtil.share(mWebView, view, getContext(), shareUrl);
    }

    public class JsCallback {
        @JavascriptInterface
        public void pay(String goods_info) {
            // The raw JSON is stored before parsing, so it is kept even if parsing fails.
            ProWebviewFragmentWithTitle.goods_info = goods_info;
            Gson gson = new Gson();
            // If parsing fails, the call returns without building a request or showing any UI.
            try {
                goodsInfo = gson.fromJson(goods_info, GoodsInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // map is a field reused by every call: keys are overwritten each time, and a key
            // removed below comes back on the next call.
            map.put("goods_guid", goodsInfo.getGoods_guid());
            map.put("goods_num", goodsInfo.getGoods_num());
            map.put("pay_method", goodsInfo.getPay_method());
            map.put("wxpay_cfg_appid", "YOUR_WX_APP_ID");
            map.put("params", goodsInfo.getParams());

            // A total price of 0 skips payment: the order is created directly without pay_method,
            // and the result popup follows.
            if (goodsInfo.getPrice_total() == 0) {
                // The loading dialog stays up until onNext dismisses it.
                DialogUtil.showDialog(getContext());
                map.remove("pay_method");
                Api.createRX(PaymentService.class)
                        .genertateOrder(map)
                        .subscribe(new BaseSubscriber<Result<PayOrderInfo>>() {
                            @Override
                            public void onNext(Result<PayOrderInfo> payOrderInfoResult) {
                                DialogUtil.getDialog().dismiss();
                                PayOrderInfo payOrderInfo = payOrderInfoResult.getResultData();
                                // Keeps the new order id in shared preferences under "order_id".
                                SharedPMananger.getInstance().putString("order_id", payOrderInfo.getOrder_id());
                                showResultPopWindow();
                            }
                        });
            } else {
                // The page calls this on its JavaScript thread; the window opens on the main one.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each paid call builds a new popup and Pay around the shared map, and
                        // shows the popup at the top-left of the root view.
                        pop = new BtPayPopWindow(getContext());
                        Pay pay = new Pay(getActivity(), "report");
                        pay.setMap(map);
                        pop.setPay(pay);
                        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                });
            }
        }

        @JavascriptInterface
        public void charge() {
            // Opens the top-up screen, passing "charge".
            ChargeMoneyFragment fragment = ChargeMoneyFragment.newInstance("charge");
            ((MainActivity) getContext()).startFragment(fragment, "ChargeMoneyFragment");
        }

        @JavascriptInterface
        public void card_charge() {
            // Opens the card top-up screen, tagged with its class name.
            CardChargeMoneyFragment fragment = new CardChargeMoneyFragment();
            ((MainActivity) getContext()).startFragment(fragment, CardChargeMoneyFragment.class.getName());
        }
    }


    public void showResultPopWindow() {
        BtTransactionPopWindow pop = new BtTransactionPopWindow(getContext());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the result popup closes, the activity flag is cleared, and the popup then
                // follows the back-button rule: step back in history or dismiss the fragment.
                MainActivity.isPopWindowShowing = false;
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    ((MainActivity) getActivity()).getLastFragment().dismiss();
                }
            }
        });
        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Last goods parsed by JsCallback.pay.
     */
    public com.talrovex.chaindd.bean.pro.GoodsInfo goodsInfo;
    BtPayPopWindow pop;
    /**
     * Order request parameters shared by every pay() call and by the Pay objects built from it.
     */
    Map<String, String> map = new HashMap<>();
    Pay pay;

    public WebView getWebview() {
        return mWebView;
    }

    @Subscribe
    public void refresh(UsuallyEvent event) {
        // Only "update_views" acts; other messages, including the "refresh" this fragment posts on
        // dismiss, are ignored.
        if ("update_views".equals(event.getMsg())) {
            UrlUtil.syncLoginStatus(mUrl, mWebView);
        }
    }

    @Subscribe
    public void chargeSuccess(PayEvent event) {
        // Type 1 reloads the page, and type 0 first shows the result popup and then reloads; other
        // types are ignored. The reload uses mUrl with any no_nav parameter already added.
        if (event.getType() == 1) {
            mWebView.loadUrl(mUrl);
        } else if (event.getType() == 0) {
            showResultPopWindow();
            mWebView.loadUrl(mUrl);
        }
    }
}
