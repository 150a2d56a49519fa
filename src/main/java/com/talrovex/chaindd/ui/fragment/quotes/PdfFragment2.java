/*
 * Shows a PDF by loading a page bundled in the app assets, with the PDF address appended as its
 * query string. The page runs in a WebView with JavaScript and file-URL access turned on. The
 * address and title come from the newInstance arguments. A progress bar shows from page start to
 * page finish. The share button opens a share popup with the same address and title once a network
 * check passes.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.widget.BtShareAppPopWindow;
import com.talrovex.chaindd.widget.BtToast;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PdfFragment2 extends BaseFragment {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progressbar)
    MaterialProgressBar progressBar;
    @BindView(R.id.quote_share)
    ImageView quoteShare;

    Unbinder unbinder;
    /**
     * PDF address from the arguments, used both in the viewer URL and as the shared link.
     */
    private String pdfurl;
    private String titles;
    /**
     * Root view, kept so the share popup has a view to anchor to.
     */
    private View view;

    public static PdfFragment2 newInstance(String url,String title){
        PdfFragment2 fragment = new PdfFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("pdfUrl",url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdfurl = getArguments().getString("pdfUrl");
        titles = getArguments().getString("title");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pdf2, container,false);
        unbinder = ButterKnife.bind(this,view);
        title.setText(titles);
        quoteShare.setVisibility(View.VISIBLE);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // The address is appended unencoded after "?", so the asset page reads it from its own
        // query string.
        mWebView.loadUrl("file:///android_asset/index_files/pdf.html?" + pdfurl);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar appears when loading begins and is hidden again in
                // onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onChildCreateView; the bound fields are null afterwards.
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }

    @OnClick(R.id.quote_share)
    public void share(){
        showSharePopupWindow();
    }

    public void showSharePopupWindow(){
        // With no network, a toast is shown and no popup opens.
        if (!NetWorkCheckUtil.getInstance().checkNet()) {
            BtToast.makeText("网络不可用");
            return;
        }

        BtShareAppPopWindow shareAppPopWindow = new BtShareAppPopWindow(getContext());
        shareAppPopWindow.setmShareUrl(pdfurl);
        shareAppPopWindow.setmShareTitle(titles);

        // The root view supplies the window; with NO_GRAVITY and offsets 0,0, the popup is placed
        // at the top-left.
        shareAppPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
