/*
 * Checks how SocialComm finds share platforms, under Robolectric. Platforms registered on the
 * instance from getInstance are then found through the static getPlatform by their exact class. An
 * unregistered class yields null, and asking for the base Platform type yields a VoidPlatform. A
 * second test shares to WeChat with no WeChat app on the test device and expects a toast and no
 * callback.
 */
package com.talrovex.chaindd.socialcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.VoidPlatform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.socialcomm.platform.WeiboPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialCommTest {

    @Test
    public void routesASharePlatformByItsClass() {
        Context context = RuntimeEnvironment.getApplication();
        // The registrations made on this instance are what the static getPlatform calls read, so
        // both must share one set of platforms.
        SocialComm socialComm = SocialComm.getInstance(context);
        WeChatPlatform weChat = new WeChatPlatform(context, Constants.WECHAT_APP_ID);
        WXTimelinePlatform timeline = new WXTimelinePlatform(context, Constants.WECHAT_APP_ID);
        socialComm.registerPlatform(weChat);
        socialComm.registerPlatform(timeline);

        assertSame(weChat, SocialComm.getPlatform(context, WeChatPlatform.class));
        // Both platforms are built from the same app id, yet they stay apart: lookup goes by
        // class, so asking for WXTimelinePlatform does not return the WeChat one.
        assertSame(timeline, SocialComm.getPlatform(context, WXTimelinePlatform.class));
        // A platform nobody registered: a caller asking for it by class gets none.
        assertNull(SocialComm.getPlatform(context, WeiboPlatform.class));
        // One asking for any platform gets one that answers every share as unsupported.
        Platform any = SocialComm.getPlatform(context, Platform.class);
        assertTrue(any instanceof VoidPlatform);
        List<Platform.ErrCode> answers = new ArrayList<>();
        any.share(new ShareContent(), (code, message) -> answers.add(code));
        // The callback runs exactly once, with UNSUPPORT, so a caller handed the fallback still
        // gets an answer instead of waiting.
        assertEquals(1, answers.size());
        assertEquals(Platform.ErrCode.UNSUPPORT, answers.get(0));
    }

    @Test
    public void sharingToWeChatWithoutItsAppTellsTheUser() {
        Context context = RuntimeEnvironment.getApplication();
        WeChatPlatform weChat = new WeChatPlatform(context, Constants.WECHAT_APP_ID);
        // Robolectric's package manager holds no WeChat app, so the share is expected to stop at
        // the install check: the not-installed toast shows and the callback is never called.
        assertFalse(weChat.isPlatformAppInstalled());
        List<Platform.ErrCode> answers = new ArrayList<>();
        weChat.share(new ShareContent(), (code, message) -> answers.add(code));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
    }
}
