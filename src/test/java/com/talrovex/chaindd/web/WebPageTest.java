/*
 * Robolectric tests that drive the app's in-app web pages: each test starts an activity through
 * App, opens a WebViewFragment or ProWebviewFragmentWithTitle, then plays the WebView's side
 * through the Robolectric shadow, which gives its last loaded URL, its WebChromeClient, its
 * WebViewClient and its JavaScript interfaces, and checks what the app shows in reply. One
 * StubServer from Backend.start() is shared by all tests of the class, started once before them
 * and stopped once after. The last test calls the page's pay and share interfaces from a separate
 * HandlerThread and checks which looper the opened windows are attached to.
 */
package com.talrovex.chaindd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.SplashActivity;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.ui.fragment.RecommendFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.pro.ProWebviewFragmentWithTitle;
import com.talrovex.chaindd.widget.WebShareUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Job 18: in-app web pages opened from the home screen and the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void homeHeaderOpensTheWebPageAndItsTitleShows() throws Exception {
        MainActivity activity = App.start();
        RecommendFragment recommend = Screens.find(activity, RecommendFragment.class);
        // Clicking tv_pro_live in the recommend fragment's view should push a WebViewFragment,
        // which is read back as the last fragment after idling.
        recommend.getView().findViewById(R.id.tv_pro_live).performClick();
        App.idle();

        // The cast throws ClassCastException, failing the test, if the click pushed any other
        // fragment type.
        WebViewFragment page = (WebViewFragment) activity.getLastFragment();
        WebView web = page.getView().findViewById(R.id.webview);
        // getLastLoadedUrl is the URL the shadow recorded from the fragment's loadUrl call, so
        // this checks which address the header opens.
        assertEquals("https://video.example/", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads no page, so the test calls the fragment's own
        // WebChromeClient as a page would when its title arrives; the fragment must copy that
        // title into R.id.title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "直播");
        assertEquals("直播", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loginLinkInAPageOpensTheLoginScreen() throws Exception {
        MainActivity activity = App.start();
        activity.startFragment(WebViewFragment.newInstance("https://www.news.example/promotion"), "WebViewFragment");
        App.idle();
        WebView web = activity.getLastFragment().getView().findViewById(R.id.webview);

        // A true result means the fragment's WebViewClient handled the login URL itself instead of
        // letting the WebView load it; after idling, the login screen must be on top.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://newsportal.example/login"));
        App.idle();
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    // The start's ad page is a WebViewFragment in SplashActivity
    @Test
    public void loginLinkInTheStartAdPageOpensTheLoginScreenAndBackReturns() throws Exception {
        // The splash screen is built and set up on its own, not through App.start, so the ad page
        // is added straight to it and the login screen must open inside SplashActivity.
        SplashActivity splash = App.build(SplashActivity.class, null).setup().get();
        splash.addMainFragment(WebViewFragment.newInstance("https://www.news.example/promotion"));
        App.idle();
        WebView web = splash.getLastFragment().getView().findViewById(R.id.webview);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://newsportal.example/login"));
        App.idle();
        assertTrue(splash.getLastFragment() instanceof AccountLoginFragment);
        // Pressing iv_back on the login screen must pop only that screen, leaving the ad page
        // WebViewFragment on top again.
        splash.getLastFragment().getView().findViewById(R.id.iv_back).performClick();
        App.idle();
        assertTrue(splash.getLastFragment() instanceof WebViewFragment);
    }

    @Test
    public void feedLinkPageShowsTheTitleItWasGiven() throws Exception {
        MainActivity activity = App.start();
        // As FirstRecommendAdapter2.onSelectJump opens an outside link of the daily news card.
        activity.startFragment(ProWebviewFragmentWithTitle.newInstance("https://www.news.example/daily", "早报"),
                ProWebviewFragmentWithTitle.class.getName());
        App.idle();
        ProWebviewFragmentWithTitle page = (ProWebviewFragmentWithTitle) activity.getLastFragment();
        WebView web = page.getView().findViewById(R.id.webview);
        assertEquals("https://www.news.example/daily", shadowOf(web).getLastLoadedUrl());
        // The page reports a different title, and the fragment must keep the title given to
        // newInstance, so the title view still reads 早报.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "page");
        assertEquals("早报", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
    }

    // The page's pay and share calls come on its own JavaScript thread; the windows they open belong
    // to the main thread, which the app's later calls run on.
    @Test
    public void payAndShareCallsOfAPageOpenTheirWindowsOnTheMainThread() throws Exception {
        MainActivity activity = App.start();
        activity.startFragment(ProWebviewFragmentWithTitle.newInstance("https://www.news.example/daily", "早报"),
                ProWebviewFragmentWithTitle.class.getName());
        App.idle();
        WebView web = activity.getLastFragment().getView().findViewById(R.id.webview);
        // Both objects are fetched from the shadow by the names the fragment registered them
        // under, js_callback and androidMethod.
        ProWebviewFragmentWithTitle.JsCallback pay = (ProWebviewFragmentWithTitle.JsCallback) shadowOf(web).getJavascriptInterface("js_callback");
        WebShareUtil.AndroidMethod share = (WebShareUtil.AndroidMethod) shadowOf(web).getJavascriptInterface("androidMethod");
        // The interface methods run here on a separate thread named JavaBridge, so pay and
        // getValue are called off the main thread, as the comment above the test describes.
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        Handler bridge = new Handler(javaBridge.getLooper());
        // runWithScissors blocks the main thread until the runnable has run on the bridge thread
        // or 5000 ms have passed, so both calls are done before idling.
        bridge.runWithScissors(() -> pay.pay("{\"goods_guid\":\"1\",\"goods_num\":\"1\",\"pay_method\":\"alipay\",\"params\":\"\",\"price_total\":9.9}"), 5000);
        bridge.runWithScissors(() -> share.getValue("{\"title\":\"早报\"}"), 5000);
        // Lets the main thread run whatever the two calls posted to it, such as showing their
        // windows.
        App.idle();
        javaBridge.quitSafely();

        // The shadow of the window manager keeps the root view of each window added to it, popups
        // included.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        int popups = 0;
        for (View root : windows.getViews()) {
            // A root with wechat_pay_layout counts as the pay window and one with copy_link as the
            // share window.
            if (root.findViewById(R.id.wechat_pay_layout) != null || root.findViewById(R.id.copy_link) != null) {
                popups++;
                // A view's handler uses the looper of the thread its window was attached on, so
                // the main looper here shows the popup was opened on the main thread.
                assertEquals(Looper.getMainLooper(), root.getHandler().getLooper());
                // A full back press, down then up, is sent to each popup root, as a user closing
                // it would.
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        // Two matching roots are expected, one for each of the two calls.
        assertEquals(2, popups);
    }
}
