/*
 * Robolectric tests that drive the real MainActivity against a StubServer started fresh for each
 * test. Each test logs in through App.login when needed, which returns the user record held by the
 * stub, and opens a screen by clicking or by startFragment. It calls App.idle after each action,
 * then checks both the visible views of the top fragment and the stub's record. The helpers top,
 * view, text and type all act on the last fragment's view, so they work only once that fragment is
 * shown.
 */
package com.talrovex.chaindd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.mine.AccountInfoFragment;
import com.talrovex.chaindd.ui.fragment.mine.AccountPhoneFragment;
import com.talrovex.chaindd.ui.fragment.mine.ChangeDataFragment;
import com.talrovex.chaindd.ui.fragment.mine.ChangePasswordFragment;
import com.talrovex.chaindd.ui.fragment.mine.UserMessageFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Account jobs 32 and 33: account and security (phone, WeChat binding, password), and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    /**
     * A new server is made for each test and stopped in tearDown, so records changed by one test
     * do not reach the next.
     */
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    // Job 32: the account screen shows the bound phone and WeChat state; the password is changed.
    @Test
    public void showsTheBindingsAndChangesThePassword() throws Exception {
        // user is the stub's stored record, so later reads of it show what the app sent.
        JsonObject user = App.login(server);
        activity = App.start();
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        activity.findViewById(R.id.id_mine_account_info).performClick();
        App.idle();
        assertTrue(top() instanceof AccountInfoFragment);
        assertEquals("13800000000", text(R.id.tv_phone_binding));
        // The WeChat row shows the unbind string, meaning this user has no WeChat binding.
        assertEquals(activity.getString(R.string.unbind), text(R.id.tv_wechat_binding));

        view(R.id.cl_change_password).performClick();
        App.idle();
        assertTrue(top() instanceof ChangePasswordFragment);
        type(R.id.et_password, "changed77");
        type(R.id.et_confirm_password, "changed77");
        view(R.id.tv_confirm).performClick();
        App.idle();

        // The new password is checked on the server record, and the app must be back on the
        // account screen afterwards.
        assertEquals("changed77", user.get("password").getAsString());
        assertTrue(top() instanceof AccountInfoFragment);
    }

    // Job 32: the bound phone is replaced after a verify code sent to the new number.
    @Test
    public void changesTheBoundPhone() throws Exception {
        JsonObject user = App.login(server);
        activity = App.start();
        activity.startFragment(new AccountInfoFragment(), AccountInfoFragment.class.getName());
        App.idle();
        view(R.id.cl_phone_binding).performClick();
        App.idle();
        // Tapping the phone row first raises a confirm dialog under the tag AlertDialogFragment,
        // and its positive button leads to the phone screen.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(top() instanceof AccountPhoneFragment);

        type(R.id.et_phone, "13511112222");
        view(R.id.tv_verify_code).performClick();
        App.idle();
        // Exactly one captcha must be stored for the new number; its code is then typed in as a
        // user would.
        List<JsonObject> sent = server.store().filter("captchas", "mobile", "13511112222");
        assertEquals(1, sent.size());
        type(R.id.et_verify_code, sent.get(0).get("code").getAsString());
        view(R.id.tv_bind).performClick();
        App.idle();

        assertEquals("13511112222", user.get("login_mobile").getAsString());
        assertTrue(top() instanceof AccountInfoFragment);
        // The new number is shown in groups of 3, 4 and 4 digits, separated by spaces.
        assertEquals("135 1111 2222", text(R.id.tv_phone_binding));
    }

    // Job 32: a confirmation that differs is shown as a mismatch and not sent.
    @Test
    public void mismatchedPasswordIsNotSent() throws Exception {
        JsonObject user = App.login(server);
        activity = App.start();
        activity.startFragment(new ChangePasswordFragment(), ChangePasswordFragment.class.getName());
        App.idle();
        type(R.id.et_password, "changed77");
        type(R.id.et_confirm_password, "changed78");
        view(R.id.tv_confirm).performClick();
        App.idle();
        assertEquals(View.VISIBLE, view(R.id.tv_password_mismatch).getVisibility());
        // "pass1234" is the password the logged-in user starts with, so an unchanged value shows
        // nothing was sent.
        assertEquals("pass1234", user.get("password").getAsString());
    }

    // Job 32: a guest who taps account and security is sent to login.
    @Test
    public void guestIsSentToLogin() throws Exception {
        // There is no App.login here, so the app starts as a guest.
        activity = App.start();
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        activity.findViewById(R.id.id_mine_account_info).performClick();
        App.idle();
        assertTrue(top() instanceof AccountLoginFragment);
    }

    // Job 33: the profile shows the stored user; the nickname is changed on the server and here.
    @Test
    public void showsTheProfileAndChangesTheNickname() throws Exception {
        JsonObject user = App.login(server);
        activity = App.start();
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        activity.findViewById(R.id.id_user_info_layout).performClick();
        App.idle();
        assertTrue(top() instanceof UserMessageFragment);
        // These are the values stored for the logged-in user.
        assertEquals("链上观察员", text(R.id.nickname));
        assertEquals("男", text(R.id.gender));
        assertEquals("1990-01-10", text(R.id.birthday));

        view(R.id.nickname_layout).performClick();
        App.idle();
        assertTrue(top() instanceof ChangeDataFragment);
        type(R.id.content_text, "链上新名字");
        view(R.id.id_right_text).performClick();
        App.idle();

        assertEquals("链上新名字", user.get("username").getAsString());
        assertTrue(top() instanceof UserMessageFragment);
        assertEquals("链上新名字", text(R.id.nickname));
    }

    // Job 33: the cropped photo (request 149, as MainActivity hands it on) becomes the avatar.
    @Test
    public void uploadsTheCroppedAvatar() throws Exception {
        JsonObject user = App.login(server);
        activity = App.start();
        activity.startFragment(new UserMessageFragment(), UserMessageFragment.class.getName());
        App.idle();
        Intent crop = new Intent();
        crop.putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        // The crop result goes straight to the top fragment, with request code 149 and the bitmap
        // under "data".
        top().onActivityResult(149, Activity.RESULT_OK, crop);
        App.idle();
        // The server-side avatar must start with BASE_URL followed by "avatar/10001_", and
        // SharedPMananger must keep the same URL.
        String avatar = user.get("avatar").getAsString();
        // On the stand-in, which serves the picture
        assertTrue(avatar.startsWith(Constants.BASE_URL + "avatar/10001_"));
        assertEquals(avatar, SharedPMananger.getInstance().getMy_avatar());
    }

    // Job 33: a one-letter nickname is refused on the device.
    @Test
    public void tooShortNicknameIsNotSent() throws Exception {
        JsonObject user = App.login(server);
        activity = App.start();
        activity.startFragment(ChangeDataFragment.newInstance(true, "链上观察员"), ChangeDataFragment.class.getName());
        App.idle();
        type(R.id.content_text, "a");
        view(R.id.id_right_text).performClick();
        App.idle();
        // A one-letter nickname leaves the stored name unchanged and the edit screen open.
        assertEquals("链上观察员", user.get("username").getAsString());
        assertTrue(top() instanceof ChangeDataFragment);
    }

    /**
     * The last fragment in MainActivity's stack, used as the screen under test.
     */
    private BaseFragment top() {
        return activity.getLastFragment();
    }

    /**
     * Looks the id up only in the top fragment's view and fails the test at once if it is absent.
     */
    private View view(int id) {
        View v = top().requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly, which still runs any TextWatcher on the field but sends no key
     * events.
     */
    private void type(int id, String value) {
        ((TextView) view(id)).setText(value);
    }
}
