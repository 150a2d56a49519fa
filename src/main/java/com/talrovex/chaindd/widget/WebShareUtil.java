/*
 * Collects share data (title, description, image) from the page shown in a WebView and opens a
 * BtShareWebPopWindow with it. The page must first have loaded fetchShareString so that
 * fetch_share_info exists. share then runs that function in one of two ways: through loadUrl,
 * where the answer comes back through AndroidMethod.getValue, or through evaluateJavascript, where
 * getJson's callback receives it. Both routes are chosen by the same Utils.compareVersion test, so
 * only one of them opens the window.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.Utils;

public class WebShareUtil {
    private Context mContext;
    private View mView;
    private String mShareUrl;

    /**
     * Script loaded as a javascript: URL to define fetch_share_info in the page. It uses a
     * page-level set_share_info object when that has title, description and img. Otherwise it
     * builds one from the title tag, the meta description (falling back to the title) and an
     * image: the first one at least 100 by 100, else the first one, else a fixed logo. It returns
     * the object as a JSON string, and also passes it to androidMethod.getValue when
     * judgmentVersion is true.
     */
    public static String fetchShareString = "javascript:function fetch_share_info(){\n" +
            "    var page_share_info = typeof set_share_info !='undefined' ? set_share_info : '';\n" +
            "    if(page_share_info && page_share_info.title && page_share_info.description && page_share_info.img){\n" +
            "    if(window.androidMethod.judgmentVersion()){window.androidMethod.getValue(JSON.stringify(page_share_info));}\n" +
            "    return JSON.stringify(page_share_info);\n" +
            "    }else{\n" +
            "        page_share_info = {\n" +
            "            title: document.getElementsByTagName('title')[0].innerHTML,\n" +
            "            description: function() {\n" +
            "                var meta = document.getElementsByTagName('meta');\n" +
            "                for (var i in meta) {\n" +
            "                    if (typeof meta[i].name != 'undefined' && meta[i].name.toLowerCase() == 'description') {\n" +
            "                        return meta[i].content;\n" +
            "                    }\n" +
            "                }\n" +
            "                return document.getElementsByTagName('title')[0].innerHTML;\n" +
            "            }(),\n" +
            "            img: function() {\n" +
            "                var imgs = document.getElementsByTagName('img');\n" +
            "                if(imgs.length){\n" +
            "                   for (var i in imgs) {\n" +
            "                       if (imgs[i].height >= 100 && imgs[i].width >= 100) {\n" +
            "                           return imgs[i].src;\n" +
            "                       }\n" +
            "                   }\n" +
            "                   return imgs[0].src;\n" +
            "               }else{\n" +
            "                   return 'http://www.news-site.example/public/css/img/m-logo.jpg';\n" +
            "               }\n" +
            "            }()\n" +
            "        };\n" +
            "        if(window.androidMethod.judgmentVersion()){window.androidMethod.getValue(JSON.stringify(page_share_info));}\n" +
            "        return JSON.stringify(page_share_info);\n" +
            "    }\n" +
            "}";

    /**
     * The script calls window.androidMethod.judgmentVersion on every path, so an AndroidMethod
     * must be exposed to the page under that name before this runs.
     */
    public static void share(WebView webView, final View view, final Context context, final String shareUrl){


        if(Utils.compareVersion("4.4.2", Build.VERSION.RELEASE)){
            // loadUrl discards the script's return value, so the JSON arrives only through
            // AndroidMethod.getValue. The script makes that call because judgmentVersion gives
            // this same answer.
            webView.loadUrl("javascript:fetch_share_info()");

        }else {
            // On this route judgmentVersion is false, so the script skips getValue and only
            // getJson's callback opens the window.
            getJson(webView, view, context, shareUrl);
        }


    }

    public static void getJson(WebView webView, final View view, final Context context, final String shareUrl){
        webView.evaluateJavascript("fetch_share_info()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // evaluateJavascript hands back the returned string as a quoted JSON literal. For
                // example, "{\"title\":\"A\"}" is read as that literal, giving {"title":"A"}; a
                // page without fetch_share_info answers null, which gives "null".
                String json = String.valueOf(GsonUtil.getInstance().fromJson(s, Object.class));
                // evaluateJavascript delivers its callback on the UI thread, so the window is
                // shown directly here, unlike in getValue.
                new BtShareWebPopWindow(context, json, shareUrl).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /**
     * Bridge object the page script reaches as window.androidMethod. It keeps the context, share
     * URL and anchor view needed to open the window from getValue.
     */
    public static class AndroidMethod{
        Context mContext;
        View mView;
        String mShareUrl;
        public AndroidMethod(Context context, String shareUrl, View view){
            mContext = context;
            mShareUrl = shareUrl;
            mView = view;
        }
        /**
         * Repeats share's version test, so the script pushes its result through getValue exactly
         * when share took the loadUrl route.
         */
        @JavascriptInterface
        public boolean judgmentVersion(){
            return Utils.compareVersion("4.4.2", Build.VERSION.RELEASE);

        }

        @JavascriptInterface
        public void getValue(String value){
            // The page hands over JSON.stringify's own output, such as {"title":"A"}.
            final String shareJson = value;
            // The window opens on the main thread, which mView posts to.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    new BtShareWebPopWindow(mContext, shareJson, mShareUrl).showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
    }
}
