/*
 * Tests the settings screen reached from the mine tab: logout for a logged-in user and a guest,
 * and the push-settings switch, against a StubServer shared by the class. openFromMine, which
 * MineTest also uses, starts MainActivity, taps the mine tab, then taps the given entry, idling
 * after each tap so the next screen's view exists. Logged-in tests check both the server store and
 * SharedPMananger. The guest push test looks the stored settings up by device token and reopens
 * the screen to see what it reads back.
 */
package com.talrovex.chaindd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.mine.PushSettingFragment;
import com.talrovex.chaindd.ui.fragment.mine.SettingFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 34 and 35: the settings screen of the mine tab (logout) and its push settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * One stub backend serves every test in the class and is stopped after the last one.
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

    /** The mine tab, tapped in the bottom bar, then one of its entries. */
    static MainActivity openFromMine(int entry) throws InterruptedException {
        MainActivity activity = App.start();
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        // After the idle, the last fragment is the mine screen, so the entry id must belong to a
        // view inside it or this line throws.
        activity.getLastFragment().getView().findViewById(entry).performClick();
        App.idle();
        return activity;
    }

    @Test
    public void logoutEndsTheLoginOnServerAndDevice() throws Exception {
        App.login(server);
        // The token is read before logout so the server can afterwards be asked whether it still
        // knows it.
        String token = SharedPMananger.getInstance().getAccessToken();
        MainActivity activity = openFromMine(R.id.id_mine_setting);
        View setting = activity.getLastFragment().getView();
        // The quit button is shown only to a logged-in user; guestHasNoLogout checks the opposite
        // case.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.quit).getVisibility());

        setting.findViewById(R.id.quit).performClick();
        App.idle();

        // Logout must drop the token on the server, clear the login on the device, close the
        // settings screen, and show the login button again.
        assertNull(server.store().userByToken(token));
        assertFalse(SharedPMananger.getInstance().hasLogin());
        assertFalse(activity.getLastFragment() instanceof SettingFragment);
        TextView login = activity.findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    @Test
    public void guestHasNoLogout() throws Exception {
        MainActivity activity = openFromMine(R.id.id_mine_setting);
        assertTrue(activity.getLastFragment() instanceof SettingFragment);
        // A guest sees no quit button on the settings screen.
        assertEquals(View.GONE, activity.getLastFragment().getView().findViewById(R.id.quit).getVisibility());
        // The Wi-Fi-only switch shows the stored preference, off until the user turns it on.
        assertFalse(((SwitchButton) activity.getLastFragment().getView().findViewById(R.id.img_download)).isChecked());
    }

    @Test
    public void pushSwitchIsStoredOnServer() throws Exception {
        JsonObject user = App.login(server);
        MainActivity activity = openFromMine(R.id.id_mine_setting);
        activity.getLastFragment().getView().findViewById(R.id.info_setting).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof PushSettingFragment);
        // The device's news flag is saved before the toggle so the test can expect its opposite
        // afterwards.
        boolean notified = SharedPMananger.getInstance().getISNewsNotify();

        SwitchButton button = activity.getLastFragment().getView().findViewById(R.id.article_shs);
        // toggle flips the switch and fires its change handling; the idle lets the request to the
        // server finish.
        button.toggle();
        App.idle();

        // The server keeps the news setting as the string "true" or "false", so the switch state
        // is compared through String.valueOf.
        assertEquals(String.valueOf(button.isChecked()),
                user.getAsJsonObject("push_setting").get("news").getAsString());
        assertEquals(!notified, SharedPMananger.getInstance().getISNewsNotify());
    }

    @Test
    public void guestPushSwitchIsTakenAndStaysOffWhenReopened() throws Exception {
        // This class has no @Before reset, so the test logs out itself to run as a guest.
        SharedPMananger.getInstance().logout();
        MainActivity activity = openFromMine(R.id.id_mine_setting);
        activity.getLastFragment().getView().findViewById(R.id.info_setting).performClick();
        App.idle();
        // A guest's switch starts on; the tap turns it off.
        ((SwitchButton) activity.getLastFragment().getView().findViewById(R.id.article_shs)).toggle();
        App.idle();
        // A guest has no user record, so its push settings are kept on the device_tokens entry
        // found by the device's token.
        JsonObject device = server.store().find("device_tokens", "device_token", SharedPMananger.getInstance().getDeviceToken());
        assertEquals("false", device.getAsJsonObject("push_setting").get("news").getAsString());

        // Going back and opening push settings again builds a new view, which must show the stored
        // off state.
        activity.getLastFragment().getView().findViewById(R.id.back).performClick();
        App.idle();
        activity.getLastFragment().getView().findViewById(R.id.info_setting).performClick();
        App.idle();
        assertFalse(((SwitchButton) activity.getLastFragment().getView().findViewById(R.id.article_shs)).isChecked());
    }
}
