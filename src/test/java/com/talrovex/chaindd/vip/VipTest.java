/*
 * Exercises the VIP pages in Robolectric against a StubServer shared by the class. It covers the
 * home's state row and more row, the meetings list, a guest sent to code login, redeeming a code,
 * the invitation code and its history, and the rights pager. Some tests change the store's user
 * record or add codes before the pages load, so the pages answer with what the test put there.
 * laidOut gives lists a tall exact height, so that rows beyond one screen exist as children before
 * they are searched.
 */
package com.talrovex.chaindd.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.account.VerifyCodeLoginFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipConvertFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipHomeFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipInvitationFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipInvitationHistoryFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipMeetingsFragment;
import com.talrovex.chaindd.ui.fragment.vip.VipRightsDetailFragment;
import com.talrovex.chaindd.vo.vip.MoreItemVo;
import com.talrovex.chaindd.vo.vip.VipRights;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Jobs 44 to 46: the VIP home, redeeming a VIP code and the VIP invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * A 20000-pixel exact height lays out rows far below one phone screen, so getChildAt and
     * findViewHolderForAdapterPosition can reach them.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The VIP home (no caller in the tree opens it), with its answers in. */
    static MainActivity openVipHome() throws InterruptedException {
        MainActivity activity = App.start();
        // The fragment is pushed after App.start, so its loads run with the network App.start set
        // up.
        activity.startFragment(new VipHomeFragment(), VipHomeFragment.class.getName());
        App.idle();
        return activity;
    }

    static View moreRow(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The more row is found by the MoreItemVo set as its view's tag, not by position; null
            // when no laid-out child carries one.
            if (rows.getChildAt(i).getTag() instanceof MoreItemVo) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void memberSeesExpiryAndOpensTheMeetings() throws Exception {
        JsonObject user = App.login(server);
        // The shipped data hold no member: this test's user is one until 2027
        user.addProperty("vip_status", true);
        user.addProperty("vip_expired_time", "2027-06-30 23:59:59");
        MainActivity activity = openVipHome();
        View view = activity.getLastFragment().getView();
        // layoutError being gone means the home's load succeeded.
        assertEquals(View.GONE, view.findViewById(R.id.layoutError).getVisibility());
        RecyclerView rows = laidOut(view.findViewById(R.id.recyclerView));
        TextView state = rows.getChildAt(0).findViewById(R.id.tvVipState);
        // The state text is also passed as the failure message, so a failing run prints what was
        // actually shown.
        assertTrue(state.getText().toString(), state.getText().toString().endsWith("到期"));

        View more = moreRow(rows);
        assertNotNull(more);
        more.performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof VipMeetingsFragment);
        RecyclerView meetings = laidOut(activity.getLastFragment().getView().findViewById(R.id.recyclerView));
        assertEquals(10, meetings.getAdapter().getItemCount());
    }

    @Test
    public void guestIsSentToLoginFromAMemberEntry() throws Exception {
        MainActivity activity = openVipHome();
        RecyclerView rows = laidOut(activity.getLastFragment().getView().findViewById(R.id.recyclerView));
        // This test stores no login, so the more row's tap must take the user to a login page.
        moreRow(rows).performClick();
        App.idle();
        // One-key login is not available here: the code login takes its place
        assertTrue(activity.getLastFragment() instanceof VerifyCodeLoginFragment);
    }

    @Test
    public void redeemCodeExtendsTheMembership() throws Exception {
        JsonObject user = App.login(server);
        // The shipped data hold no unused code: this test adds one
        JsonObject unused = new JsonObject();
        unused.addProperty("redeem_code", "VIP2025-A1B2C3");
        unused.addProperty("days", 30);
        // used_by holds JSON null for an unused code; once the code is redeemed, it holds the
        // redeeming user's guid, as checked below.
        unused.add("used_by", JsonNull.INSTANCE);
        server.store().add("vip_redeem_codes", unused);
        MainActivity activity = App.start();
        activity.startFragment(new VipConvertFragment(), VipConvertFragment.class.getName());
        App.idle();
        View view = activity.getLastFragment().getView();
        EditText code = view.findViewById(R.id.etConvertCode);

        // An unknown code comes first, and the page is expected to show the failure toast.
        code.setText("NO-SUCH-CODE");
        view.findViewById(R.id.btnConvert).performClick();
        App.idle();
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());

        // The expiry is read from the store's record before the redeem, so the later value can be
        // compared with it.
        String before = user.get("vip_expired_time").getAsString();
        // Spaces surround the code, and redeeming is still expected to work, on the trimmed text.
        code.setText(" VIP2025-A1B2C3 ");
        view.findViewById(R.id.btnConvert).performClick();
        App.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertEquals("10001", server.store().find("vip_redeem_codes", "redeem_code", "VIP2025-A1B2C3")
                .get("used_by").getAsString());
        // Expiry times compare as strings, which orders them correctly in the yyyy-MM-dd HH:mm:ss
        // form, so a later date compares greater.
        assertTrue(user.get("vip_expired_time").getAsString().compareTo(before) > 0);
    }

    @Test
    public void invitationShowsTheCodeAndTheInvited() throws Exception {
        App.login(server);
        MainActivity activity = openVipHome();
        activity.startFragment(VipInvitationFragment.newInstance(), "VipInvitationFragment");
        App.idle();
        View view = activity.getLastFragment().getView();
        // tv_invitation_code is looked up inside shareView1, so the code checked is the one shown
        // in that view.
        TextView code = view.findViewById(R.id.shareView1).findViewById(R.id.tv_invitation_code);
        assertEquals("DD1000", code.getText().toString());

        // tv_right opens the invitation history, whose list is expected to hold 11 rows.
        view.findViewById(R.id.tv_right).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof VipInvitationHistoryFragment);
        RecyclerView rows = laidOut(activity.getLastFragment().getView().findViewById(R.id.recyclerView));
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void swipingTheRightsPagerMovesTheBarHighlight() throws Exception {
        MainActivity activity = App.start();
        ArrayList<VipRights> rights = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Three made-up rights, so the pager has pages 0 to 2 and the position text runs from
            // 1 to 3.
            rights.add(new VipRights("权益" + i, "", "https://www.example.com/right" + i));
        }
        activity.startFragment(VipRightsDetailFragment.newInstance(rights, 0), "VipRightsDetailFragment");
        App.idle();
        View view = activity.getLastFragment().getView();
        ((ViewPager) view.findViewById(R.id.viewPager)).setCurrentItem(2);
        App.idle();
        assertEquals("3", ((TextView) view.findViewById(R.id.tvPosition)).getText().toString());
        RecyclerView bar = laidOut(view.findViewById(R.id.barRecyclerView));
        assertTrue(bar.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(bar.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }
}
