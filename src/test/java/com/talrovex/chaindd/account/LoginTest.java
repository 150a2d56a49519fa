/*
 * Drives the account screens through Robolectric, with a server from Backend.start() behind them.
 * The tests cover password login, verify code login and sign-up, one-key login falling back to
 * codes, invitation sign-up, password reset, phone binding after WeChat, and the WeChat button.
 * Each test starts the app and opens a screen, either by tapping or by starting a fragment
 * directly. It then types into fields and taps, calling App.idle() after each action. Finally it
 * checks three things: the device's login state in SharedPMananger, the server's records through
 * server.store(), and the fragment on top. Verify codes are not known in advance; they are read
 * back from the server's captchas records.
 */
package com.talrovex.chaindd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.WechatBean;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.MainFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.account.CountryCodeFragment;
import com.talrovex.chaindd.ui.fragment.account.ForgetPasswordFragment;
import com.talrovex.chaindd.ui.fragment.account.InvitationCodeFragment;
import com.talrovex.chaindd.ui.fragment.account.QuickRegistrationFragment;
import com.talrovex.chaindd.ui.fragment.account.SetNewPasswordFragment;
import com.talrovex.chaindd.ui.fragment.account.VerifyCodeFragment;
import com.talrovex.chaindd.ui.fragment.account.VerifyCodeLoginFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipReportsFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Account jobs 26-31: login by password, by verify code, one-key login, sign-up with an invitation
 * code, forget password, and binding a phone after a WeChat login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A server is started before and stopped after every test here, unlike the class-wide servers
     * of the other test classes. This matters because tests in this class change records. For
     * example, resetsAForgottenPassword rewrites the password of 13800000000, while
     * differentNewPasswordsAreNotSent expects it to still be pass1234.
     */
    private StubServer server;
    /**
     * Assigned by App.start() at the top of each test. The helpers top(), view(), text() and
     * click() all read it, so none of them may run before that assignment.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    // Job 26: a guest taps login on the Mine tab and logs in with his password.
    @Test
    public void guestLogsInWithPasswordFromTheMineTab() throws Exception {
        activity = App.start();
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        activity.findViewById(R.id.login).performClick();
        App.idle();
        assertTrue(top() instanceof AccountLoginFragment);

        text(R.id.et_phone, "13800000000");
        text(R.id.et_password, "pass1234");
        click(R.id.tv_login);
        App.idle();

        // Success is checked on both sides: the device holds a login, and its unique key equals
        // the one in the server's record for this number.
        assertTrue(SharedPMananger.getInstance().hasLogin());
        assertEquals(user("13800000000").get("user_unique_key").getAsString(),
                SharedPMananger.getInstance().getUserUniqueKey());
        assertTrue(top() instanceof MainFragment);
        // The Mine tab must show the name the server has for this account.
        assertEquals("链上观察员", ((TextView) activity.findViewById(R.id.id_user_name)).getText().toString());
    }

    // Job 26: the third wrong password offers to reset it.
    @Test
    public void thirdWrongPasswordOffersForgetPassword() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        // The login fragment is kept before the taps because the dialog is looked up in this
        // fragment's own child fragment manager, not through top().
        BaseFragment login = top();
        text(R.id.et_phone, "13800000000");
        text(R.id.et_password, "wrong99");
        // Three failed attempts in a row with the same wrong password; the dialog tagged
        // AlertDialogFragment must exist after the third.
        for (int i = 0; i < 3; i++) {
            click(R.id.tv_login);
            App.idle();
        }
        assertFalse(SharedPMananger.getInstance().hasLogin());
        DialogFragment dialog = (DialogFragment) login.getChildFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertNotNull(dialog);
    }

    // Job 26: a wrong password shows the server's word at once.
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        text(R.id.et_phone, "13800000000");
        text(R.id.et_password, "wrong99");
        click(R.id.tv_login);
        App.idle();
        // ShadowToast returns the text of the most recent toast, so this checks the message from
        // the single failed attempt.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    // Job 27: from the password login, switch to the verify code login; a new number is signed up.
    @Test
    public void logsInWithAVerifyCode() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        click(R.id.tv_switch);
        App.idle();
        assertTrue(top() instanceof VerifyCodeLoginFragment);

        text(R.id.et_phone, "13912345678");
        // An 11-digit mainland number is enough to enable the get-code button, before any tap.
        assertTrue(view(R.id.tv_get_code).isEnabled());
        click(R.id.tv_get_code);
        App.idle();
        assertTrue(top() instanceof VerifyCodeFragment);
        // The code screen shows the number with its country code, split 3-4-4: 13912345678 becomes
        // +86 139 1234 5678.
        assertEquals("+86 139 1234 5678", ((TextView) view(R.id.tv_phone)).getText().toString());

        // No button is tapped after the code is typed, so filling et_code alone must complete the
        // login.
        text(R.id.et_code, sentCode("13912345678"));
        App.idle();

        assertTrue(SharedPMananger.getInstance().hasLogin());
        // This number had no account before the test, so a non-null record proves the verify code
        // login signed it up.
        JsonObject user = user("13912345678");
        assertNotNull(user);
        assertEquals(user.get("user_unique_key").getAsString(), SharedPMananger.getInstance().getUserUniqueKey());
        assertTrue(top() instanceof MainFragment);
    }

    // Job 27: a number outside the mainland, with its country code picked from the list, can ask
    // for a code.
    @Test
    public void hongKongNumberCanAskForACode() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        click(R.id.tv_switch);
        App.idle();
        click(R.id.ll_drop_down);
        App.idle();
        assertTrue(top() instanceof CountryCodeFragment);
        RecyclerView list = (RecyclerView) view(R.id.id_recycler_view);
        // A RecyclerView creates its rows only after measure and layout, so the list is given an
        // exact 1080 by 1920 size. Without this, findViewHolderForAdapterPosition would find no
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is expected to be the +852 entry, as checked once the list has closed.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        App.idle();
        assertTrue(top() instanceof VerifyCodeLoginFragment);
        assertEquals("+852", ((TextView) view(R.id.tv_country_code)).getText().toString());

        // An 8-digit number under +852 must also enable the get-code button.
        text(R.id.et_phone, "91234567");
        assertTrue(view(R.id.tv_get_code).isEnabled());
    }

    // Job 27: a wrong code shows the tip and logs nobody in.
    @Test
    public void wrongVerifyCodeShowsTheTip() throws Exception {
        activity = App.start();
        // Opens the code screen directly with a spaced mainland number, skipping the login screens
        // before it.
        activity.startFragment(VerifyCodeFragment.newInstance("138 0000 0000", "+86", "VerifyCodeLoginFragment", ""),
                "VerifyCodeFragment");
        App.idle();
        String code = sentCode("13800000000");
        // sentCode fails unless a code was recorded for 13800000000. The typed value is chosen to
        // differ from that code: if it is 000000 the test types 111111, otherwise 000000.
        text(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        App.idle();
        assertEquals(View.VISIBLE, view(R.id.tv_error_tips).getVisibility());
        assertFalse(SharedPMananger.getInstance().hasLogin());
    }

    // Job 28: a guest taps a VIP report; one-key login is not available here, so the verify code
    // login opens.
    @Test
    public void oneKeyLoginFallsBackToVerifyCodeLogin() throws Exception {
        activity = App.start();
        // The VIP report list is opened directly. The count is checked before row 0 is tapped, so
        // an empty list fails on the count rather than on a null holder.
        activity.startFragment(VipReportsFragment.newInstance(), "VipReportsFragment");
        App.idle();
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Same forced measure and layout as in the country list, so row 0 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        App.idle();
        // The guest's tap must end on the verify code login, still logged out.
        assertTrue(top() instanceof VerifyCodeLoginFragment);
        assertFalse(SharedPMananger.getInstance().hasLogin());
    }

    // Job 29: a checked invitation code leads to the quick sign-up; the inviter gets the invitation.
    @Test
    public void signsUpWithAnInvitationCode() throws Exception {
        activity = App.start();
        activity.startFragment(InvitationCodeFragment.newInstance(), "InvitationCodeFragment");
        App.idle();
        text(R.id.et_code, "DD1000");
        // Six characters enable Next; whether the code is known is only decided after the tap.
        assertTrue(view(R.id.tv_next).isEnabled());
        click(R.id.tv_next);
        App.idle();
        assertTrue(top() instanceof QuickRegistrationFragment);

        text(R.id.et_phone, "13700001111");
        click(R.id.tv_get_code);
        App.idle();
        assertTrue(top() instanceof VerifyCodeFragment);
        text(R.id.et_code, sentCode("13700001111"));
        App.idle();

        assertTrue(SharedPMananger.getInstance().hasLogin());
        assertNotNull(user("13700001111"));
        // Invitations are looked up under inviter 10001, the inviter this test expects for code
        // DD1000.
        List<JsonObject> invited = server.store().filter("vip_invitations", "inviter_guid", "10001");
        // The invited account is stored masked: 13700001111 keeps its first 3 and last 4 digits,
        // giving 137****1111.
        assertTrue(invited.stream().anyMatch(i -> "137****1111".equals(i.get("sign_account").getAsString())));
        assertTrue(top() instanceof MainFragment);
    }

    // Job 29: an unknown invitation code goes no further.
    @Test
    public void unknownInvitationCodeStaysOnItsScreen() throws Exception {
        activity = App.start();
        activity.startFragment(InvitationCodeFragment.newInstance(), "InvitationCodeFragment");
        App.idle();
        text(R.id.et_code, "ZZZZZZ");
        click(R.id.tv_next);
        App.idle();
        assertTrue(top() instanceof InvitationCodeFragment);
    }

    // Job 30: forget password from the login screen, verify code, then the new password.
    @Test
    public void resetsAForgottenPassword() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        click(R.id.tv_forget_password);
        App.idle();
        assertTrue(top() instanceof ForgetPasswordFragment);
        text(R.id.et_phone, "13800000000");
        click(R.id.tv_get_code);
        App.idle();
        assertTrue(top() instanceof VerifyCodeFragment);
        text(R.id.et_code, sentCode("13800000000"));
        App.idle();
        // In this flow a correct code leads to the new password screen instead of logging in.
        assertTrue(top() instanceof SetNewPasswordFragment);

        text(R.id.et_psd1, "newpass99");
        text(R.id.et_psd2, "newpass99");
        // Ensure is enabled only here, once both fields hold the same text.
        assertTrue(view(R.id.tv_ensure).isEnabled());
        click(R.id.tv_ensure);
        App.idle();

        // The server's record for this number must now hold the new password.
        assertEquals("newpass99", user("13800000000").get("password").getAsString());
        // The reset screens close, back to the login screen.
        assertTrue(top() instanceof AccountLoginFragment);
    }

    // Job 30: two different passwords are refused on the device.
    @Test
    public void differentNewPasswordsAreNotSent() throws Exception {
        activity = App.start();
        // Opened directly with a code, the spaced number and +86, skipping the verify steps.
        activity.startFragment(SetNewPasswordFragment.newInstance("123456", "138 0000 0000", "+86"),
                "SetNewPasswordFragment");
        App.idle();
        text(R.id.et_psd1, "newpass99");
        text(R.id.et_psd2, "newpass98");
        click(R.id.tv_ensure);
        App.idle();
        // pass1234 is the seeded password, also used for the login in
        // guestLogsInWithPasswordFromTheMineTab. The mismatch must leave it unchanged and keep
        // this screen open.
        assertEquals("pass1234", user("13800000000").get("password").getAsString());
        assertTrue(top() instanceof SetNewPasswordFragment);
    }

    // Job 31: after a WeChat login that has no account yet, the app binds a phone to it.
    @Test
    public void bindsAPhoneToAWechatLogin() throws Exception {
        activity = App.start();
        // The WeChat answer the app stores before it asks the server (WeChat itself is not here).
        SharedPMananger.getInstance().addWechatUserMessage(new Gson().fromJson(
                "{\"access_token\":\"wx-token\",\"expires_in\":7200,\"openid\":\"wx-open-1\"}", WechatBean.class));
        // go2BindPhone runs after the WeChat data above is stored. The openid in that data is what
        // the new account must carry at the end.
        AccountHelperKt.go2BindPhone(activity);
        App.idle();
        text(R.id.et_phone, "13600002222");
        assertTrue(view(R.id.tv_get_code).isEnabled());
        click(R.id.tv_get_code);
        App.idle();
        assertTrue(top() instanceof VerifyCodeFragment);
        text(R.id.et_code, sentCode("13600002222"));
        App.idle();

        assertTrue(SharedPMananger.getInstance().hasLogin());
        JsonObject user = user("13600002222");
        assertNotNull(user);
        // The server links WeChat under social_media.wechat.uid, which must equal the stored
        // openid wx-open-1.
        assertEquals("wx-open-1", user.getAsJsonObject("social_media").getAsJsonObject("wechat").get("uid").getAsString());
        assertTrue(top() instanceof MainFragment);
    }

    // Job 31: the WeChat button without WeChat on the device logs nobody in.
    @Test
    public void wechatLoginWithoutWechatLogsNobodyIn() throws Exception {
        activity = App.start();
        AccountHelperKt.go2AccountLogin(activity);
        App.idle();
        // The tap must change neither the login state nor the screen on top.
        click(R.id.iv_wechat_login);
        App.idle();
        assertFalse(SharedPMananger.getInstance().hasLogin());
        assertTrue(top() instanceof AccountLoginFragment);
    }

    /**
     * Every helper below treats the activity's last fragment as the visible screen.
     */
    private BaseFragment top() {
        return activity.getLastFragment();
    }

    private View view(int id) {
        // requireView throws if the top fragment has no view. The non-null check turns a missing
        // id into a failed assertion at the lookup, instead of a NullPointerException later.
        View v = top().requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /**
     * Sets text through the TextView API, which the EditText fields also accept. Screens that
     * react to text changes see it as typed input, which is how the code entry completes without a
     * tap.
     */
    private void text(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private JsonObject user(String mobile) {
        // Looks up the users record by login_mobile, which is stored as the unspaced number.
        return server.store().find("users", "login_mobile", mobile);
    }

    /** The last verify code the server sent to the mobile. */
    private String sentCode(String mobile) {
        // Collects every captcha recorded for the number. The last one in the list is taken as the
        // latest, and an empty list fails the test.
        List<JsonObject> sent = server.store().filter("captchas", "mobile", mobile);
        assertFalse(sent.isEmpty());
        return sent.get(sent.size() - 1).get("code").getAsString();
    }
}
