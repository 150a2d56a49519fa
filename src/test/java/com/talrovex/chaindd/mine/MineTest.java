/*
 * Drives MainActivity under Robolectric through the screens reached from the mine tab, against a
 * StubServer that is started once for the class and stopped after its last test. Each test seeds
 * or reads the server's store, opens a screen with App.start or SettingTest.openFromMine, and
 * calls App.idle after taps so loads finish. It then checks which fragment is on top, how many
 * items a list holds, and what the store now contains. The static helpers lay a RecyclerView out
 * at a fixed size so its rows exist, and gather all TextView texts under a view so rows can be
 * matched by their contents. The store is shared by every test in the class, so a test that adds
 * rows another test would count removes them in a finally block.
 */
package com.talrovex.chaindd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.TeasingActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.account.ChargeMoneyFragment;
import com.talrovex.chaindd.ui.fragment.mine.ComplaintFragment;
import com.talrovex.chaindd.ui.fragment.mine.CreditChargeFragment;
import com.talrovex.chaindd.ui.fragment.mine.MyCollectFragment;
import com.talrovex.chaindd.ui.fragment.mine.RecentReadFragment;
import com.talrovex.chaindd.ui.fragment.mine.TMoneyFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.ui.fragment.mine.article.MyArticleTabFragment;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.MsgCenterFragment;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.SubscribeMsgFragment;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.SystemMsgFragment;
import com.talrovex.chaindd.ui.fragment.mine.subscription.MySubscriptionFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 36 to 43: the user's screens opened from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * One stub backend serves every test in the class, so data a test adds to its store stays
     * there for the tests that run after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test so that App.login and the screens' network calls have a server
        // to reach.
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** SharedPMananger keeps its preferences across tests: start each one as a guest. */
    @Before
    public void startAsGuest() {
        // Tests that need a user call App.login after this reset, so every test begins logged out
        // unless it says otherwise.
        SharedPMananger.getInstance().logout();
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // The EXACTLY specs fix the size at 1080 by 4000 px whatever the parent allows. Without a
        // measure and layout pass the list binds no rows, so getChildAt and
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The tall 4000 px bounds let several rows be bound at once, so tests can reach rows past
        // the first.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The view under id must be a RecyclerView; any other type fails the cast, and a missing id
     * gives null to laidOut, which then throws.
     */
    static RecyclerView list(View view, int id) {
        return laidOut((RecyclerView) view.findViewById(id));
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The walk is depth first in child order, so texts come out in on-screen tree order.
        // TextView subclasses such as buttons count as text, and leaf views that are not text add
        // nothing.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    static View top(MainActivity activity) {
        // Returns the view of the fragment MainActivity reports as last opened; it is null if that
        // fragment has not created its view yet.
        return activity.getLastFragment().getView();
    }

    @Test
    public void mineTabShowsTheStoredUser() throws Exception {
        App.login(server);
        MainActivity activity = App.start();
        // Tapping the bottom bar's mine entry and then idling lets the mine fragment show the user
        // that App.login stored.
        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        // The expected name is the one App.login stores for its account, and the login button is
        // hidden once a user is known.
        assertEquals("链上观察员", ((TextView) activity.findViewById(R.id.id_user_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void guestIsSentToLoginForCollections() throws Exception {
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_collect);
        // The caller is a guest because of the @Before reset, so the collections entry leads to
        // the login screen instead.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void collectionsListAndCancel() throws Exception {
        // App.login returns the logged-in user's JSON; its user_guid ties the bookmark below to
        // this user.
        JsonObject user = App.login(server);
        JsonObject mark = new JsonObject();
        mark.addProperty("entity_guid", "10003");
        mark.addProperty("user_guid", user.get("user_guid").getAsString());
        mark.addProperty("entity_type", "post");
        mark.addProperty("time_created", 1735689600L);
        // Adds one post bookmark for this user, so the collections list has exactly one entry.
        server.store().add("bookmarks", mark);

        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_collect);
        assertTrue(activity.getLastFragment() instanceof MyCollectFragment);
        Fragment posts = null;
        // MyCollectFragment holds one child fragment per kind of entity, told apart by its status
        // argument. If none has "post", posts stays null and the next line throws.
        for (Fragment f : activity.getLastFragment().getChildFragmentManager().getFragments()) {
            if ("post".equals(f.requireArguments().getString("status"))) posts = f;
        }
        RecyclerView rows = list(posts.getView(), R.id.recyclerview);
        // The bookmarked article, then the footer
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 has a view holder only because list() laid the RecyclerView out.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("美SEC批准以太坊现货ETF 19b-4申请"));

        // The delete tap sends a request to the server, so the test polls the store with
        // Backend.await until the bookmark is gone before asserting.
        row.findViewById(R.id.delete).performClick();
        Backend.await(() -> server.store().find("bookmarks", "entity_guid", "10003") == null);
        assertNull(server.store().find("bookmarks", "entity_guid", "10003"));
        // After the only bookmark goes, the adapter is expected to drop the footer as well,
        // leaving zero items.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void articleReadIsListedInRecentlyRead() throws Exception {
        MainActivity activity = App.start();
        // Opening the article records a read in the activity's local database; the await below
        // waits until a query returns it.
        activity.startFragment(ArticleContentFragment.newInstance("10003"), "ArticleContentFragment");
        App.idle();
        Backend.await(() -> !activity.getDBManager().query().isEmpty());
        // The article screen is dismissed so that the bottom bar's mine tab can be tapped on the
        // main screen.
        activity.getLastFragment().dismiss();
        App.idle();

        activity.findViewById(R.id.tv_mine).performClick();
        App.idle();
        top(activity).findViewById(R.id.id_mine_recently_read).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof RecentReadFragment);
        RecyclerView rows = list(top(activity), R.id.recyclerView);
        // One item is expected, the single article read, with no footer row in this list.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)).contains("美SEC批准以太坊现货ETF 19b-4申请"));
    }

    @Test
    public void myArticlesByStatus() throws Exception {
        App.login(server);
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_article);
        assertTrue(activity.getLastFragment() instanceof MyArticleTabFragment);
        // The pager holds the article lists by status: position 0 is drafts and position 2 is
        // published.
        ViewPager pager = top(activity).findViewById(R.id.view_pager);
        // Drafts: the user has none
        View drafts = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_no_content).getVisibility());

        // Switching to position 2 and idling lets the published page create its view and load its
        // posts.
        pager.setCurrentItem(2);
        App.idle();
        View published = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // Five published posts are expected for the logged-in user from the store's seed data, and
        // the empty-state view is hidden.
        assertEquals(5, list(published, R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(View.GONE, published.findViewById(R.id.tv_no_content).getVisibility());
    }

    @Test
    public void myPublishedArticlesLoadTheirNextPage() throws Exception {
        JsonObject user = App.login(server);
        String me = user.get("user_guid").getAsString();
        // 7 more published posts make 12, a page of 10 and one of 2
        JsonObject mine = null;
        // Looks for a published post by the logged-in user to use as a template; if several match,
        // the last one wins.
        for (JsonObject p : server.store().list("posts")) {
            // A post without author_guid compares the user's guid with null, which equals rejects.
            if (me.equals(p.has("author_guid") ? p.get("author_guid").getAsString() : null)
                    && "publish".equals(p.get("status").getAsString())) {
                mine = p;
            }
        }
        assertNotNull(mine);
        for (int i = 0; i < 7; i++) {
            // deepCopy leaves the template untouched. Each copy gets its own guid: i from 0 to 6
            // gives "99900" to "99906".
            JsonObject extra = mine.deepCopy();
            extra.addProperty("guid", "9990" + i);
            server.store().add("posts", extra);
        }
        // The store is shared by the whole class, so the finally block removes the seven copies
        // even when an assertion fails.
        try {
            MainActivity activity = SettingTest.openFromMine(R.id.id_mine_article);
            ViewPager pager = top(activity).findViewById(R.id.view_pager);
            pager.setCurrentItem(2);
            App.idle();
            View published = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
            RecyclerView rows = published.findViewById(R.id.recycler_view);
            // The first load shows a page of 10 of the 12 posts.
            assertEquals(10, rows.getAdapter().getItemCount());
            // Advancing the main looper by three seconds lets delayed work queued by the first
            // load run before the scroll.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            // A phone-high list, so that it scrolls to its end
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            // At 800 px the list is shorter than its rows, so it can scroll.
            rows.layout(0, 0, 1080, 800);
            // A scroll far larger than the content brings the list to its end, which should
            // trigger the next-page load.
            rows.scrollBy(0, 100000);
            App.idle();
            // The second page follows the first, not the first again
            assertEquals(12, rows.getAdapter().getItemCount());
        } finally {
            for (int i = 0; i < 7; i++) {
                server.store().remove("posts", "guid", "9990" + i);
            }
        }
    }

    @Test
    public void messageCenterOpensACategory() throws Exception {
        App.login(server);
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_info);
        assertTrue(activity.getLastFragment() instanceof MsgCenterFragment);
        RecyclerView rows = list(top(activity), R.id.recyclerView);
        // Every category of user 10001 has messages
        assertEquals(4, rows.getAdapter().getItemCount());
        // The first row is expected to be the system messages category.
        assertTrue(texts(rows.getChildAt(0)).contains("系统消息"));

        // Tapping the system category opens SystemMsgFragment, which loads its first page of
        // messages.
        rows.getChildAt(0).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof SystemMsgFragment);
        // 12 system messages, a page of 10
        assertEquals(10, list(top(activity), R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void subscriptionsListTheFollowedTags() throws Exception {
        App.login(server);
        MainActivity activity = SettingTest.openFromMine(R.id.id_subscribe_layout);
        assertTrue(activity.getLastFragment() instanceof MySubscriptionFragment);
        RecyclerView rows = list(top(activity), R.id.recyclerView);
        // 8 follows: 3 plain tags and 3 topics; the 2 columns have their own list
        assertEquals(6, rows.getAdapter().getItemCount());
        // The latest follow, a topic, opens the topic page
        rows.getChildAt(0).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof SpecialTagFragment);
    }

    @Test
    public void messageCenterListsItsFourKindsOnceRead() throws Exception {
        App.login(server);
        // Sets is_read on each stored notification before the message center loads, so no category
        // has anything unread.
        for (JsonObject n : server.store().list("notifications")) {
            n.addProperty("is_read", true);
        }
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_info);
        RecyclerView rows = list(top(activity), R.id.recyclerView);
        assertEquals(4, rows.getAdapter().getItemCount());
        // With nothing unread, the first row's tv_num view is expected to be hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_num).getVisibility());
    }

    @Test
    public void subscriptionMessagesOpenTheirAlbumAndTag() throws Exception {
        App.login(server);
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_info);
        // The fourth category row opens the subscription messages.
        list(top(activity), R.id.recyclerView).getChildAt(3).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof SubscribeMsgFragment);
        RecyclerView rows = list(top(activity), R.id.recyclerView);
        // The latest message is the audio album's
        rows.getChildAt(0).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof AudioFragment);
        // Closing the album screen returns to the subscription list, so rows still refers to
        // laid-out rows for the next tap.
        activity.getLastFragment().dismiss();
        App.idle();

        // The second message belongs to a tag and opens TagFragment.
        rows.getChildAt(1).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof TagFragment);
        // The tag's posts are listed under its header
        assertTrue(list(top(activity), R.id.recyclerview).getAdapter().getItemCount() > 1);
    }

    @Test
    public void suggestionAndComplaint() throws Exception {
        MainActivity activity = SettingTest.openFromMine(R.id.id_mine_suggest);
        // Clears the record of started activities so the next check sees only what the suggestion
        // tap starts.
        shadowOf(activity).clearNextStartedActivities();
        top(activity).findViewById(R.id.tv_suggest).performClick();
        // The suggestion entry starts TeasingActivity as a separate activity, not a fragment
        // inside MainActivity.
        assertEquals(TeasingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        top(activity).findViewById(R.id.tv_complaint).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof ComplaintFragment);
        // No mail app on this device: the mail button opens nothing
        top(activity).findViewById(R.id.btn_email).performClick();
        // getNextStartedActivity removes what it returns, so the earlier call already took the
        // TeasingActivity intent; null here means the mail tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tMoneyListsTheCredits() throws Exception {
        App.login(server);
        MainActivity activity = App.start();
        // An intent with the action "TMoney" is passed to onNewIntent, which opens the T-money
        // screen without any taps in the tab bar.
        activity.onNewIntent(new Intent("TMoney"));
        App.idle();
        assertTrue(activity.getLastFragment() instanceof TMoneyFragment);
        // A page of 10 records of 16, with the header and the footer
        assertEquals(12, list(top(activity), R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void guestAskingForTMoneyIsSentToLogin() throws Exception {
        MainActivity activity = App.start();
        activity.onNewIntent(new Intent("TMoney"));
        App.idle();
        // With no login from the @Before reset, the same intent leads to the login screen instead.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void chargeMoneyOrdersTheChosenItem() throws Exception {
        JsonObject user = App.login(server);
        MainActivity activity = App.start();
        // The "charge" argument is what SharedPMananger is later expected to report as the pay
        // source.
        activity.startFragment(ChargeMoneyFragment.newInstance("charge"), ChargeMoneyFragment.class.getName());
        App.idle();
        View view = top(activity);
        int items = list(view, R.id.recyclerview).getAdapter().getItemCount();
        // More than one item is needed, because the screen is expected to preselect the second
        // one.
        assertTrue(items > 1);
        // The second item is chosen first
        assertEquals("充值金额：￥30.00", ((TextView) view.findViewById(R.id.charge_money)).getText().toString());
        // Counts the user's existing payments so the later check can expect exactly one more,
        // whatever the seed data holds.
        int orders = server.store().filter("payments", "user_guid", user.get("user_guid").getAsString()).size();

        view.findViewById(R.id.charge).performClick();
        // Tapping charge shows a popup of payment methods; Robolectric's application shadow
        // records the latest popup shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        // Choosing WeChat is expected to place an unpaid order on the server before any payment
        // happens.
        pop.getContentView().findViewById(R.id.wechat_pay_layout).performClick();
        App.idle();

        List<JsonObject> payments = server.store().filter("payments", "user_guid", user.get("user_guid").getAsString());
        assertEquals(orders + 1, payments.size());
        // The last entry of the filtered list is taken to be the order just placed.
        assertEquals("unpaid", payments.get(payments.size() - 1).get("status").getAsString());
        assertEquals("charge", SharedPMananger.getInstance().getPayFrom());
        // WeChat answers nothing here, so the screen stays on the charge step
        assertEquals(View.VISIBLE, view.findViewById(R.id.id_charge_layout).getVisibility());
    }

    @Test
    public void creditsChargeIsRefusedAndTheBalanceStays() throws Exception {
        JsonObject user = App.login(server);
        // The balance and the number of credit records are saved so the test can show that a
        // refused charge changes neither.
        int wealth = user.get("wealth_index").getAsInt();
        int credits = server.store().list("credits").size();
        MainActivity activity = App.start();
        activity.onNewIntent(new Intent("TMoney"));
        App.idle();
        // The first row's credit_charge button opens CreditChargeFragment as a dialog, found by
        // its class-name tag in the activity's framework fragment manager.
        list(top(activity), R.id.recyclerview).getChildAt(0).findViewById(R.id.credit_charge).performClick();
        App.idle();
        View dialog = activity.getFragmentManager().findFragmentByTag(CreditChargeFragment.class.getName()).getView();
        ((TextView) dialog.findViewById(R.id.id_edit)).setText("100");
        dialog.findViewById(R.id.id_confirm).performClick();
        App.idle();

        // The dialog stays open, and the latest toast is not the success text.
        assertTrue(activity.getFragmentManager().findFragmentByTag(CreditChargeFragment.class.getName()).isVisible());
        assertTrue(!"充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's wealth_index and the store's credit records must be unchanged after the
        // refusal.
        assertEquals(wealth, user.get("wealth_index").getAsInt());
        assertEquals(credits, server.store().list("credits").size());
    }
}
