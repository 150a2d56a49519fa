/*
 * Robolectric tests for an author's page against a stub backend started once for the class.
 * openAuthor opens the page as its callers do, child() finds one of its child fragments by class,
 * and items() counts the rows of that fragment's list. Following and unfollowing are checked
 * against the follows rows in the server's store. The guest case checks that the login screen
 * opens instead.
 */
package com.talrovex.chaindd.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.ArticleFragment;
import com.talrovex.chaindd.ui.fragment.DynamicFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.FocusFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: an author's page (profile, timeline, articles), following the author, the follow lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorTest {
    /**
     * Shared by every test, so follows written by one test stay in the same store for the others
     * unless the test removes them.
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

    /**
     * Runs the main looper after starting the page so the profile and list loads are handled
     * before the cast of the top fragment.
     */
    private static AuthorFragment openAuthor(MainActivity activity, String guid) throws InterruptedException {
        // As the article, comments, search and talks open it
        activity.startFragment(AuthorFragment.newInstance(guid), AuthorFragment.class.getName());
        App.idle();
        return (AuthorFragment) activity.getLastFragment();
    }

    /**
     * Returns the first child fragment of the given class and throws an AssertionError naming the
     * class when there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts every adapter row, footer rows included, which is why callers compare with at least
     * rather than equals.
     */
    private static int items(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheAuthorsProfileTimelineAndArticles() throws Exception {
        MainActivity activity = App.start();
        // Author 10003 is the one with five posts in the stub data.
        AuthorFragment author = openAuthor(activity, "10003");

        // The name comes from the stub user 10003.
        assertEquals("以太坊小李", ((TextView) author.getView().findViewById(R.id.author_name)).getText().toString());
        // Five posts: each a timeline entry and an article row (and the footer row)
        assertTrue(items(child(author, DynamicFragment.class)) >= 5);
        // Same bound for the article list, which has its own footer row.
        assertTrue(items(child(author, ArticleFragment.class)) >= 5);
    }

    @Test
    public void aUserFollowsTheAuthor() throws Exception {
        // The follower guid 10001 checked below is the logged-in stub user.
        App.login(server);
        MainActivity activity = App.start();
        AuthorFragment author = openAuthor(activity, "10003");
        View toFollow = author.getView().findViewById(R.id.to_follow);
        // Before any tap only the follow button shows, which proves the store holds no follow from
        // 10001 to 10003 at the start.
        assertEquals(View.VISIBLE, toFollow.getVisibility());

        toFollow.performClick();
        App.idle();
        // The follow must reach the store, not just the buttons.
        assertNotNull(followOf("10001", "10003"));
        View alreadyFollow = author.getView().findViewById(R.id.already_follow);
        // After following, the page swaps to the already-following button, and that button is the
        // one that unfollows.
        assertEquals(View.VISIBLE, alreadyFollow.getVisibility());

        alreadyFollow.performClick();
        App.idle();
        // Unfollowing removes the stored row.
        assertEquals(null, followOf("10001", "10003"));
    }

    @Test
    public void aGuestIsSentToLoginToFollow() throws Exception {
        MainActivity activity = App.start();
        AuthorFragment author = openAuthor(activity, "10003");
        author.getView().findViewById(R.id.to_follow).performClick();
        App.idle();
        // As a guest, the tap opens the login screen instead of sending a follow.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void theFansCountOpensTheFansList() throws Exception {
        MainActivity activity = App.start();
        // Author 10001 is chosen because the store holds follows of that user.
        AuthorFragment author = openAuthor(activity, "10001");
        author.getView().findViewById(R.id.author_fans).performClick();
        App.idle();
        FocusFragment fans = (FocusFragment) activity.getLastFragment();
        // Fans are the stored follows whose following_guid is 10001.
        int stored = server.store().filter("follows", "following_guid", "10001").size();
        // The first page of ten
        assertTrue(stored > 0);
        // For example 14 fans need at least 10 rows, the first page; 3 fans need at least 3.
        assertTrue(items(fans) >= Math.min(stored, 10));
    }

    /**
     * Filters the follower's stored follows, then matches following_guid here; returns the row or
     * null.
     */
    private static Object followOf(String follower, String following) {
        for (com.google.gson.JsonObject f : server.store().filter("follows", "follower_guid", follower)) {
            if (following.equals(f.get("following_guid").getAsString())) return f;
        }
        return null;
    }
}
