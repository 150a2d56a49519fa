/*
 * Shows a full-screen, focusable popup whose content is the WebView from webview_layout, loading
 * the given URL as soon as the window is built.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;

public class WebViewPopWindow extends PopupWindow {
    private View mRootView;

    public WebViewPopWindow(Context context, String url) {

        mRootView = LayoutInflater.from(context).inflate(R.layout.webview_layout, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the WebView inside can take key input.
        setFocusable(true);
        WebView webView = mRootView.findViewById(R.id.webview);
        webView.loadUrl(url);


    }
}
