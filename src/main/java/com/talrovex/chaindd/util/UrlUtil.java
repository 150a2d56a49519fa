package com.talrovex.chaindd.util;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.talrovex.chaindd.network.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads web pages with the app's login state.
 */
public class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Loads the url into the WebView. When the user is logged in, the request carries the same
     * headers as the pro pages: "ak" with the Base64 app key and "at" with the Base64 access token,
     * so the page can log the user in. Called again after a login change ("update_views").
     */
    public static void syncLoginStatus(String url, WebView webView) {
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            Map<String, String> headers = new HashMap<>();
            headers.put("ak", Base64.encodeToString(Constants.APP_KEY.getBytes(), Base64.NO_WRAP));
            headers.put("at", Base64.encodeToString(SharedPMananger.getInstance().getAccessToken().getBytes(), Base64.NO_WRAP));
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
