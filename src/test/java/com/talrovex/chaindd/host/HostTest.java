/*
 * Robolectric tests for push handling and WeChat sharing against a stub backend. push() hands a
 * JSON payload to the app's intent service the way the push service does, and the tests then check
 * which screen came on top. A guest gets the login screen where a user gets the messages, and a
 * payload without its guid opens nothing. The share test lays out the invitation screen, since the
 * poster is drawn from it, and expects a toast when WeChat is not installed.
 */
package com.talrovex.chaindd.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.MsgCenterFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipInvitationFragment;
import com.talrovex.chaindd.util.gt.service.IntentService;

import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 50 and 51: a push received through the Getui intent service, and sharing to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    /**
     * Shared by every test; login state, in contrast, is reset before each one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** SharedPMananger keeps its preferences across tests: start each one as a guest. */
    @Before
    public void startAsGuest() {
        // Runs before each test, so an App.login in one test applies only to that test.
        SharedPMananger.getInstance().logout();
    }

    /** A push as Getui hands it to the app's intent service. */
    static void push(String payload) throws InterruptedException {
        // The payload travels as the intent extra the service reads.
        Intent intent = new Intent().putExtra(IntentService.EXTRA_PAYLOAD, payload);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, delivering the
        // intent; App.idle then lets the handling reach the main screen.
        Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1);
        App.idle();
    }

    @Test
    public void articlePushOpensTheArticle() throws Exception {
        MainActivity activity = App.start();
        // A post push with a guid opens that article.
        push("{\"push_type\":\"post\",\"post_guid\":\"10003\"}");
        assertTrue(activity.getLastFragment() instanceof ArticleContentFragment);
    }

    @Test
    public void notifyPushOpensTheMessagesOrLogin() throws Exception {
        MainActivity activity = App.start();
        push("{\"push_type\":\"notify\"}");
        // As a guest, the notify push opens the login screen.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);

        App.login(server);
        // The same push after login opens the message center.
        push("{\"push_type\":\"notify\"}");
        assertTrue(activity.getLastFragment() instanceof MsgCenterFragment);
    }

    @Test
    public void malformedPushOpensNothing() throws Exception {
        MainActivity activity = App.start();
        Object before = activity.getLastFragment();
        // A post push without post_guid leaves the same fragment on top.
        push("{\"push_type\":\"post\"}");
        assertEquals(before, activity.getLastFragment());
    }

    @Test
    public void shareToWeChatWithoutTheAppTellsTheUser() throws Exception {
        App.login(server);
        MainActivity activity = App.start();
        // The start registers the WeChat platforms
        assertTrue(SocialComm.getPlatform(activity, WeChatPlatform.class) instanceof WeChatPlatform);
        assertTrue(SocialComm.getPlatform(activity, WXTimelinePlatform.class) instanceof WXTimelinePlatform);

        activity.startFragment(VipInvitationFragment.newInstance(), "VipInvitationFragment");
        App.idle();
        // The poster is drawn from the laid-out screen
        View view = activity.getLastFragment().getView();
        // The same 1080 by 1920 size used elsewhere, so the poster has a size to be drawn at.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.findViewById(R.id.tv_share_wechat).performClick();
        App.idle();
        // The toast shown when the WeChat client is missing, which is the case under Robolectric.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
