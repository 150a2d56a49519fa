/*
 * Tests the news-flash tab of MainActivity against a class-wide StubServer. It covers the first
 * list page and the next, upvotes by a user and by a guest, sharing to WeChat with no app
 * installed, the flash's own page, and the investment calendar. openNewsTab taps the tab and
 * returns its RecyclerView; row asserts that a position is bound. findOutside searches a view tree
 * while skipping one subtree, so page texts are not confused with same-id views inside the comment
 * list. Expected values are read from the store where they can change between tests, such as
 * upvote counts and calendar events.
 */
package com.talrovex.chaindd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment;
import com.talrovex.chaindd.ui.fragment.news.InvestmentCalendarFragment;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashListFragment;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashShareDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * News flashes (tab 1): the list, a vote, the share sheet, the flash's own page, and the
 * investment calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Taps the news tab of the main screen and gives back its list. */
    private static RecyclerView openNewsTab(MainActivity activity) throws InterruptedException {
        // The main screen is the last fragment before the tab tap; the news tab lives inside it.
        Fragment main = activity.getLastFragment();
        main.requireView().findViewById(R.id.tv_news).performClick();
        App.idle();
        // Screens.find locates the list fragment in the activity, and the assertion fails clearly
        // if the tab did not open.
        NewsFlashListFragment tab = Screens.find(activity, NewsFlashListFragment.class);
        assertNotNull(tab);
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a position that has not been bound, which the assertion reports
        // instead of a later NullPointerException.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The flash page's own text, not one of the same id in its comment list. */
    private static String pageText(View page, int id) {
        // The comment list's root is passed as the subtree to skip.
        TextView view = findOutside(page, id, page.findViewById(R.id.fl_comments_list));
        return view.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findOutside(View root, int id, View skip) {
        // Reaching the skipped view cuts off its whole subtree; with a null skip no real view
        // matches, so nothing is skipped.
        if (root == skip) return null;
        // Checks the view itself before its children, so the first match in depth-first, child
        // order wins.
        if (root.getId() == id) return (T) root;
        // The cast to T is unchecked, so a match of the wrong type fails only where the caller
        // uses the result.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findOutside(group.getChildAt(i), id, skip);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheNewestFlashesAndStoresAnUpvote() throws Exception {
        JsonObject user = App.login(server);
        MainActivity activity = App.start();
        RecyclerView list = openNewsTab(activity);

        // The first load shows a page of 10 flashes.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("【比特币短线拉升突破71000美元】", text(first, R.id.title));
        // The seeded count of 10 is expected to rise to 11 after the tap.
        assertEquals("10", text(first, R.id.id_positive_num));

        first.findViewById(R.id.id_positive_layout).performClick();
        App.idle();
        assertEquals("11", text(first, R.id.id_positive_num));
        boolean stored = false;
        // Looks among the votes on flash 50001 for an "up" vote by this user; |= keeps the flag
        // true once one is found.
        for (JsonObject v : server.store().filter("votes", "entity_guid", "50001")) {
            stored |= user.get("user_guid").getAsString().equals(v.get("user_guid").getAsString())
                    && "up".equals(v.get("kind").getAsString());
        }
        assertTrue(stored);
    }

    @Test
    public void aGuestsUpvoteAndItsCancelMoveTheCount() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = openNewsTab(activity);
        View first = row(list, 0);
        JsonObject word = server.store().find("words", "guid", "50001");
        // The count is read from the store, because earlier tests in the class may already have
        // moved it.
        int before = word.get("number_of_upvotes").getAsInt();

        first.findViewById(R.id.id_positive_layout).performClick();
        App.idle();
        assertEquals(String.valueOf(before + 1), text(first, R.id.id_positive_num));
        // The vote must change the stored count as well as the shown one.
        assertEquals(before + 1, word.get("number_of_upvotes").getAsInt());

        // The device remembers the guest's vote, so the second tap takes it back.
        first.findViewById(R.id.id_positive_layout).performClick();
        App.idle();
        assertEquals(before, word.get("number_of_upvotes").getAsInt());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = openNewsTab(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        // The header of the first load closes after two seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Scrolling far past the end should load the second page, giving 20 items.
        list.scrollBy(0, 100000);
        App.idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void sharingAFlashToWeChatWithoutTheAppTellsTheUser() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = openNewsTab(activity);

        row(list, 0).findViewById(R.id.share).performClick();
        App.idle();
        // The share button opens the share sheet, found by its tag in the support fragment
        // manager.
        NewsFlashShareDialogFragment sheet = (NewsFlashShareDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewsFlashShareDialogFragment");
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.tv_share_wechat).performClick();
        App.idle();
        // With no WeChat app, the user gets a toast and no share is recorded on the server.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().filter("shares", "entity_guid", "50001").isEmpty());
    }

    /** Taps the first flash's comment button, which opens the flash's page. */
    private static Fragment openFirstFlashPage(MainActivity activity) throws InterruptedException {
        // The comment button of the first row opens that flash's own page, which becomes the last
        // fragment.
        row(openNewsTab(activity), 0).findViewById(R.id.comment).performClick();
        App.idle();
        return activity.getLastFragment();
    }

    @Test
    public void theCommentButtonOpensTheFlashPage() throws Exception {
        Fragment page = openFirstFlashPage(App.start());
        assertTrue(page instanceof NewsFlashFragment);
        View v = page.requireView();
        assertEquals("【比特币短线拉升突破71000美元】", pageText(v, R.id.tv_title));
        JsonObject word = server.store().find("words", "guid", "50001");
        // The shown content must begin with the stored main text of the flash.
        assertTrue(pageText(v, R.id.tv_content).startsWith(word.get("main").getAsString()));
        assertEquals(word.get("number_of_upvotes").getAsString(), pageText(v, R.id.tv_up_vote_num));
        // The flash's comments are listed under it.
        RecyclerView comments = findOutside(v.findViewById(R.id.fl_comments_list), R.id.recyclerView, null);
        assertNotNull(comments);
        assertTrue(comments.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFlashPagesWeChatButtonTellsTheUserWithoutTheApp() throws Exception {
        // The page's WeChat button, like the list's share sheet, shows the missing-app toast.
        openFirstFlashPage(App.start()).requireView().findViewById(R.id.tv_wechat).performClick();
        App.idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarShowsTheEventsOfTheNextEventDay() throws Exception {
        MainActivity activity = App.start();
        // The calendar has no caller in the app; it opens as the app opens its screens.
        activity.startFragment(new InvestmentCalendarFragment(), "InvestmentCalendarFragment");
        App.idle();

        // The events of the first day, from today on, that has any.
        List<JsonObject> events = server.store().list("calendar_events");
        // LocalDate.now uses the default zone, the same zone day() uses, so today and the event
        // days are compared alike.
        LocalDate today = LocalDate.now();
        LocalDate next = null;
        for (JsonObject e : events) {
            LocalDate d = day(e);
            // Keeps the earliest event day that is today or later, so events later today still
            // count.
            if (!d.isBefore(today) && (next == null || d.isBefore(next))) next = d;
        }
        assertNotNull(next);
        int count = 0;
        // Counts the events on that day; the calendar list should show exactly these.
        for (JsonObject e : events) if (day(e).equals(next)) count++;

        View v = activity.getLastFragment().requireView();
        RecyclerView list = v.findViewById(R.id.recyclerView);
        assertEquals(count, list.getAdapter().getItemCount());
        // The header joins the year and month with no zero padding, so a March day shows 3 and not
        // 03.
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(v, R.id.tvDate));
    }

    private static LocalDate day(JsonObject event) {
        // event_time is read as seconds since the epoch and turned into a date in the default time
        // zone.
        return Instant.ofEpochSecond(event.get("event_time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
