/*
 * Drives the tag pages in Robolectric against a StubServer started once for the class. Each test
 * starts the main screen through App.start and opens a page by a tap or by startFragment. App.idle
 * then lets the answers arrive, and the views are compared with records in the server's store. The
 * store is also read after taps, to see follows written or removed. Because the server is shared
 * by every test, a follow written or removed in one test can still be in the store for the next.
 */
package com.talrovex.chaindd.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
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
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.SpecialFragment;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.SubjectTabFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Pages about a tag: the topics tab and a topic's page, a special column, a plain tag's page.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    /**
     * Started before the first test and stopped after the last. The follows helper and the
     * assertions read its store directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Backend.start serves on the port of Constants.BASE_URL, so the app's own calls reach
        // this server.
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Taps the topics tab of the main screen and gives back its list. */
    private static RecyclerView openTopicsTab(MainActivity activity) throws InterruptedException {
        // The tap goes to tv_subject on the main fragment's view; App.idle then lets the tab load
        // before it is searched for.
        Fragment main = activity.getLastFragment();
        main.requireView().findViewById(R.id.tv_subject).performClick();
        App.idle();
        // Screens.find also walks child fragment managers, so the tab is found even when it sits
        // inside another fragment.
        SubjectTabFragment tab = Screens.find(activity, SubjectTabFragment.class);
        assertNotNull(tab);
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Unlike Screens.row, this does no layout first, so it finds only rows the list has
        // already laid out. A null holder fails the test here rather than in a later call.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean follows(JsonObject user, String tagGuid) {
        // A follow counts only when a tag_follows record for the tag carries this user's
        // user_guid; both sides are compared as strings.
        for (JsonObject f : server.store().filter("tag_follows", "tag_guid", tagGuid)) {
            if (user.get("user_guid").getAsString().equals(f.get("user_guid").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void topicsTabListsTheTopicsAndOpensOne() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = openTopicsTab(activity);

        // The first page of the special reports.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("比特币减半", text(first, R.id.tv_title));

        // The tap opens the topic's page, and its title and follower text are then checked against
        // tag 221 in the store, so the first row is expected to be that tag.
        first.performClick();
        App.idle();
        Fragment page = activity.getLastFragment();
        assertTrue(page instanceof SpecialTagFragment);
        View v = page.requireView();
        assertEquals("比特币减半", text(v, R.id.special_top_title));
        JsonObject tag = server.store().find("tags", "guid", "221");
        // The expected text puts the store's follower count into the fixed phrase; a count of 120
        // gives 已有120人订阅.
        assertEquals("已有" + tag.get("number_of_followers").getAsInt() + "人订阅", text(v, R.id.number_of_focus));
        // Tag 221 is on three posts, all on the first page.
        RecyclerView articles = v.findViewById(R.id.recyclerview);
        assertEquals(3, articles.getAdapter().getItemCount());
        // With all three posts on the first page, load_all is expected to be shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.load_all).getVisibility());
    }

    @Test
    public void aGuestFollowingATopicIsSentToLogin() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = openTopicsTab(activity);
        // The number of follows is taken before the tap, so the check below proves that no follow
        // was stored.
        int follows = server.store().list("tag_follows").size();

        row(list, 0).findViewById(R.id.iv_subscription).performClick();
        App.idle();
        // The guest's tap is expected to land on AccountLoginFragment, with the store left as it
        // was.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
        assertEquals(follows, server.store().list("tag_follows").size());
    }

    @Test
    public void followingATopicFromItsPageIsStored() throws Exception {
        // The login is stored before the main screen starts, so the page's follow call carries
        // this user's token.
        JsonObject user = App.login(server);
        MainActivity activity = App.start();
        // startFragment with a tag guid opens the topic page directly, the way a row of the topics
        // tab does.
        activity.startFragment(SpecialTagFragment.newInstance("223"), "SpecialFragment");
        App.idle();
        View v = activity.getLastFragment().requireView();
        // Read before the tap, because afterwards the page is expected to show one more; 50
        // becomes 已有51人订阅.
        int followers = server.store().find("tags", "guid", "223").get("number_of_followers").getAsInt();

        v.findViewById(R.id.focus).performClick();
        App.idle();
        // The follow must reach the stub server's store, not only the page's text.
        assertTrue(follows(user, "223"));
        assertEquals("已有" + (followers + 1) + "人订阅", text(v, R.id.number_of_focus));
    }

    @Test
    public void aTopicsPostOfATopicDiscussionOpensItsArticle() throws Exception {
        MainActivity activity = App.start();
        // As the topics tab opens 以太坊现货ETF; its posts belong to the topic discussion 301.
        activity.startFragment(SpecialTagFragment.newInstance("222"), "SpecialFragment");
        App.idle();
        RecyclerView articles = activity.getLastFragment().requireView().findViewById(R.id.recyclerview);
        // Screens.row lays the list out at phone size first, so the first post's row exists and
        // can be tapped.
        Screens.row(articles, 0).performClick();
        App.idle();
        Fragment page = activity.getLastFragment();
        assertTrue(page instanceof ArticleContentFragment);
        // The article page's title must match the title of post 10003 in the store, which makes
        // 10003 the post the first row opens.
        assertEquals(server.store().find("posts", "post_guid", "10003").get("title").getAsString(),
                text(page.requireView(), R.id.tv_title));
    }

    @Test
    public void specialColumnShowsItsHeaderAndArticles() throws Exception {
        MainActivity activity = App.start();
        // As an article's column strip opens it.
        activity.startFragment(SpecialFragment.newInstance(211, "链上数据周报"), "SpecialFragment");
        App.idle();
        View v = activity.getLastFragment().requireView();
        // The column name passed to newInstance is expected in the page's title view.
        assertEquals("链上数据周报", text(v, R.id.title));

        RecyclerView list = v.findViewById(R.id.recyclerview);
        // The header, the column's three posts and the end row.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 0 is the header. Its three texts come from tag 211 in the store, with the follower
        // count in the same phrase as on the topic page.
        View header = row(list, 0);
        JsonObject column = server.store().find("tags", "guid", "211");
        assertEquals(column.get("title").getAsString(), text(header, R.id.title));
        assertEquals(column.get("description").getAsString(), text(header, R.id.description));
        assertEquals("已有" + column.get("number_of_followers").getAsInt() + "人订阅",
                text(header, R.id.number_of_follow));
    }

    @Test
    public void tagPageShowsTheTagAndUnfollowsIt() throws Exception {
        // This user is expected to follow tag 201 already in the shipped store, as the check
        // before the tap asserts.
        JsonObject user = App.login(server);
        MainActivity activity = App.start();
        // As an article's tag link opens it.
        activity.startFragment(TagFragment.newInstance("201"), TagFragment.class.getName());
        App.idle();
        View v = activity.getLastFragment().requireView();

        RecyclerView list = v.findViewById(R.id.recyclerview);
        // The tag's header, its first ten posts and the footer.
        assertEquals(12, list.getAdapter().getItemCount());
        // The header shows 12, the tag's total number of posts, which is more than the ten post
        // rows loaded, so it is not counted from the list.
        assertEquals("话题“比特币”文章已发布12篇文章", text(row(list, 0), R.id.tv_tag_number));

        // The user follows tag 201; the tap takes the follow back.
        assertTrue(follows(user, "201"));
        // On a tag the user already follows, the same subscription icon removes the follow record
        // from the store.
        v.findViewById(R.id.iv_subscription).performClick();
        App.idle();
        assertFalse(follows(user, "201"));
    }

    @Test
    public void offlineTheTagPagesShareIconDoesNothing() throws Exception {
        MainActivity activity = App.start();
        // The network is gone when the tag page opens, so nothing loads
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Capabilities with no internet capability, so NetWorkCheckUtil's check fails and the page
        // loads nothing.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        activity.startFragment(TagFragment.newInstance("201"), TagFragment.class.getName());
        App.idle();

        // Offline, quote_share is expected to do nothing: TagFragment stays the last fragment, and
        // no other page is put on top.
        activity.getLastFragment().requireView().findViewById(R.id.quote_share).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof TagFragment);
    }
}
