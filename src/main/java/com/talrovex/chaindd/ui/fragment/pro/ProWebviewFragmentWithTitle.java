/*
 * Shows a web page under a native title bar and bridges the page's JavaScript to native payment
 * and charging. onCreate reads url and title from the arguments, and onChildCreateView binds the
 * views, registers for EventBus and configures the WebView. initWebview may append a no_nav
 * parameter to mUrl before passing it to UrlUtil.syncLoginStatus. The page calls js_callback.pay
 * with a JSON goods description: free goods create an order directly and show the result popup,
 * while priced goods open a pay popup with the built parameter map. PayEvent reloads mUrl after
 * payment, UsuallyEvent "update_views" resyncs the login, and the share icon uses the URL of the
 * last finished page.
 */
package com.talrovex.chaindd.ui.fragment.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.webkit.WebSettings;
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
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.bean.pro.PayOrderInfo;
import com.talrovex.chaindd.event.PayEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.payment.Pay;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.account.ChargeMoneyFragment;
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

public class ProWebviewFragmentWithTitle extends BaseFragment {

    /**
     * Static, so the raw JSON from the latest pay call is shared by every instance of this
     * fragment.
     */
    public static String goods_info;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading)
    MKLoader mkLoader;
    @BindView(R.id.right_image)
    ImageView rightImg;
    /**
     * Taken from the arguments; initWebview may extend it with no_nav, and later reloads use the
     * extended value.
     */
    private String mUrl;
    private String title;

    /**
     * Set on each onPageFinished, so it is null until the first page has finished loading.
     */
    private String shareUrl;
    View view;
    BtPayPopWindow pop;
    public GoodsInfo goodsInfo;
    /**
     * Reused across pay calls: each call overwrites the same keys, and for free goods pay_method
     * is removed.
     */
    Map<String, String> map = new HashMap<>();
    Pay pay;


    /**
     * onCreate reads these two argument keys with no null check, so the fragment must be created
     * through this method.
     */
    public static ProWebviewFragmentWithTitle newInstance(String url,String title) {
        ProWebviewFragmentWithTitle fragment = new ProWebviewFragmentWithTitle();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mUrl = arguments.getString("url");
        title = arguments.getString("title");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.webview_layout, container, false);
        ButterKnife.bind(this, view);
        // Registration is what lets refresh and chargeSuccess receive their events.
        EventBusUtil.register(this);
        rightImg.setImageResource(R.drawable.web_right);
        mProgressBar.setVisibility(View.GONE);
        pay = new Pay(getActivity(),"report");

        initTitleBar();
        initWebview();

        return view;
    }

    private void initTitleBar() {

        // Back first walks the WebView's history and closes the top fragment only when there is no
        // page to return to.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    ((BaseActivity)getContext()).getLastFragment().dismiss();
                }

            }
        });

        mClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after the fragment closes, for whatever screen listens for REFRESH.
        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.REFRESH));
    }

    private void initWebview() {

        // Passing true clears disk-cached files too, so each opening fetches the page fresh.
        mWebView.clearCache(true);
        mWebView.getSettings().setUserAgentString(Utils.getInstance().getUserAgent(mWebView,getContext()));

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Page scripts reach JsCallback's annotated methods as js_callback and the share helper as
        // androidMethod.
        mWebView.addJavascriptInterface(new JsCallback(), "js_callback");
        mWebView.addJavascriptInterface(new WebShareUtil.AndroidMethod(getContext(),shareUrl,view), "androidMethod");

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("webview",consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // A non-empty title argument always wins; the page's own title is used only when
                // the argument is null or empty.
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(t);
                } else {
                    mTitle.setText(title);
                }
                mTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // No alert is shown; confirming lets the page's script go on.
                result.confirm();
                return true;
            }
        });

        WebSettings settings1 = mWebView.getSettings();
        settings1.setUseWideViewPort(true);
        settings1.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {

            // Every branch returns true, so the WebView never follows a link itself; each
            // navigation goes to login, an external viewer or UrlToOriginalPageUtil.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links back to the own site ask for login; external .html pages open in the browser
                if (url.contains("sample.example") || url.contains("sample.example/login")) {
                    AccountHelperKt.go2AccountLogin((MainActivity)requireActivity());
                    return true;
                }

                // A URL containing ".html" but not "sample" is handed to whatever app handles
                // ACTION_VIEW for it.
                if ((url.contains(".html") ) && !url.contains("sample")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // Every other link is passed to UrlToOriginalPageUtil with the current context.
                UrlToOriginalPageUtil.toOriginalPage(getContext(),url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mkLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                shareUrl = url;
                mkLoader.setVisibility(View.GONE);

                // The close button is shown only when there is history, since otherwise back
                // already closes the fragment.
                if (view.canGoBack()) {
                    mClose.setVisibility(View.VISIBLE);
                }else {
                    mClose.setVisibility(View.GONE);
                }

                // WebShareUtil.fetchShareString is loaded into every finished page, including
                // pages reached by back navigation.
                view.loadUrl(WebShareUtil.fetchShareString);

                // The check uses the starting mUrl, not the finished page's url, so the share icon
                // depends on where the fragment was opened.
                if ((mUrl.contains("base") || mUrl.contains("events")) && (rightImg.getVisibility() == View.GONE || rightImg.getVisibility() == View.INVISIBLE)) {
                    rightImg.setVisibility(View.VISIBLE);
                }

            }
        });

        mWebView.setDownloadListener(new WebViewDownLoadListener());

        // The parameter is joined with & or ? depending on whether a query exists: a URL ending in
        // /page becomes /page?no_nav=1, and one ending in /page?a=1 becomes /page?a=1&no_nav=1.
        if (mUrl.contains(".portal.example") || mUrl.contains(".partner.example")) {
            if (mUrl.contains("?"))
                mUrl = mUrl + "&no_nav=1";
            else
                mUrl = mUrl + "?no_nav=1";
            Log.e("url_with_title",mUrl);

        }
        // This method loads no URL directly; the first page depends on this call, which refresh
        // repeats on "update_views".
        UrlUtil.syncLoginStatus(mUrl,mWebView);
    }


    /**
     * Dismissing the popup clears MainActivity.isPopWindowShowing, then goes back one page or
     * closes the top fragment if there is no history.
     */
    public void showResultPopWindow() {
        BtTransactionPopWindow pop = new BtTransactionPopWindow(getContext());

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;

                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    ((MainActivity)getActivity()).getLastFragment().dismiss();
                }
            }
        });

        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }


    private class WebViewDownLoadListener implements DownloadListener {

        public WebViewDownLoadListener() {
            super();
        }

        /**
         * Downloads are not saved in the app; the URL is logged and handed to an external viewer
         * through ACTION_VIEW.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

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


    public class JsCallback {
        @JavascriptInterface
        public void pay(String goods) {
            ProWebviewFragmentWithTitle.goods_info = goods;
            Gson gson = new Gson();
            // Malformed JSON ends the call silently after the stack trace, and no popup is shown.
            try {
                goodsInfo = gson.fromJson(goods_info, GoodsInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            map.put("goods_guid", goodsInfo.getGoods_guid());
            map.put("goods_num", goodsInfo.getGoods_num());
            map.put("pay_method", goodsInfo.getPay_method());
            map.put("wxpay_cfg_appid", "YOUR_WECHAT_APP_ID");
            map.put("params", goodsInfo.getParams());
            // Only a price_total of exactly 0.0f skips the pay popup.
            if (goodsInfo.getPrice_total() == 0.0f) {
                DialogUtil.showDialog(getContext());
                // A free order is created without a payment method; the key stays absent until the
                // next pay call puts it back.
                map.remove("pay_method");
                Api.createRX(PaymentService.class).genertateOrder(map)
                        .subscribe(new BaseSubscriber<Result<PayOrderInfo>>() {
                            @Override
                            public void onNext(Result<PayOrderInfo> payOrderInfoResult) {
                                DialogUtil.getDialog().dismiss();
                                PayOrderInfo home = payOrderInfoResult.getResultData();
                                // The new order id is stored in shared preferences under
                                // "order_id" before the result popup opens.
                                SharedPMananger.getInstance().putString("order_id", home.getOrder_id());
                                showResultPopWindow();
                            }
                        });

            } else {
                // The page calls this on its JavaScript thread; the window opens on the main one.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pop = new BtPayPopWindow(getContext());
                        // A new Pay is built for each popup; the field pay created in
                        // onChildCreateView is not the one used here.
                        Pay pay = new Pay(getActivity(),"report");
                        pay.setMap(map);
                        pop.setPay(pay);
                        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                });
            }
        }

        @JavascriptInterface
        public void charge() {
            // Opens the charge screen on the hosting MainActivity.
            ChargeMoneyFragment fragment = ChargeMoneyFragment.newInstance("charge");
            ((MainActivity) getContext()).startFragment(fragment,"ChargeMoneyFragment");
        }

    }

    public WebView getWebview(){
        return mWebView;
    }



    @Subscribe
    public void refresh(UsuallyEvent event){
        String msg = event.getMsg();

        // Only the "update_views" message is handled; it resyncs the login status with the current
        // mUrl.
        if ("update_views".equals(msg)) {
            UrlUtil.syncLoginStatus(mUrl,mWebView);
        }
    }

    @Subscribe
    public void chargeSuccess(PayEvent payEvent) {

        // Type 1 only reloads the page; type 0 also shows the transaction result popup first.
        if (payEvent.getType() == 1) {
            mWebView.loadUrl(mUrl);
        } else if (payEvent.getType() == 0) {
            showResultPopWindow();
            mWebView.loadUrl(mUrl);
        }
    }

    @OnClick(R.id.right_image)
    public void share(){
        // Shares the URL of the last finished page, which can differ from mUrl after navigation.
        WebShareUtil.share(mWebView,view,getContext(),shareUrl);
    }


}
