/*
 * Opens the home feed's first article and checks the article screen against the server's posts
 * records: its title and upvotes, its bookmark button for users and guests, its coin list, its
 * date rows, and in-article links. Every test reaches the article the same way, by tapping row 0
 * of FirstRecommendFragment2.
 */
package com.talrovex.chaindd.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.ui.fragment.recommend.FirstRecommendFragment2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Job 6: reading an article opened from the home feed, and bookmarking it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Shared by all tests; started once before the first test and stopped after the last.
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

    /** Taps the feed's first article, as the reader does. */
    private static ArticleContentFragment openFirstArticle(MainActivity activity) throws InterruptedException {
        // Finds the home feed and taps its first row. The cast below fails the test if the tap put
        // anything but an article on top.
        FirstRecommendFragment2 feed = Screens.find(activity, FirstRecommendFragment2.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        Screens.row(list, 0).performClick();
        App.idle();
        return (ArticleContentFragment) activity.getLastFragment();
    }

    @Test
    public void articleShowsItsTitleAndCountsAndABookmarkIsStored() throws Exception {
        // Logged in before the app starts; the returned record supplies the user_guid that the
        // bookmark must carry.
        JsonObject user = App.login(server);
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        // Row 0 of the feed is expected to be post 10001, so the article must show that post's
        // title and upvote count.
        JsonObject post = server.store().find("posts", "post_guid", "10001");

        assertEquals(post.get("title").getAsString(),
                ((TextView) article.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(post.get("number_of_upvotes").getAsString(),
                ((TextView) article.getView().findViewById(R.id.tv_like_number)).getText().toString());

        article.getView().findViewById(R.id.iv_collect).performClick();
        App.idle();
        JsonObject bookmark = null;
        // Bookmarks are filtered by post first, then matched on the logged-in user's guid, so
        // bookmarks of the same post by other users are skipped.
        for (JsonObject b : server.store().filter("bookmarks", "entity_guid", "10001")) {
            if (b.get("user_guid").getAsString().equals(user.get("user_guid").getAsString())) {
                bookmark = b;
            }
        }
        assertNotNull(bookmark);
    }

    @Test
    public void guestWhoBookmarksIsSentToLogin() throws Exception {
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        // A guest who taps the bookmark must end on the login screen.
        article.getView().findViewById(R.id.iv_collect).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void articleListsTheCoinsItNamesAndACoinOpensItsMarket() throws Exception {
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        RecyclerView coins = article.getView().findViewById(R.id.coin_recyclerview);
        // The coin list must not be empty, and its first row must read BTC.
        assertTrue(coins.getAdapter().getItemCount() > 0);
        View row = Screens.row(coins, 0);
        assertEquals("BTC", ((TextView) row.findViewById(R.id.coin_name)).getText().toString());

        // Tapping that coin must open its market screen on top.
        row.performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof MarketFragment2);
    }

    @Test
    public void guessYouLikeRowsShowTheirDates() throws Exception {
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        View row = Screens.row(article.getView().findViewById(R.id.guess_you_like_list), 0);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        JsonObject post = server.store().find("posts", "title", title);
        // Published in a past year, so the row shows its full date
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(post.get("time_published").getAsLong() * 1000));
        assertEquals(date, ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void siteArticleLinkInAnArticleOpensThatArticle() throws Exception {
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        WebView web = article.getView().findViewById(R.id.webview);
        JsonObject post = server.store().find("posts", "post_guid", "10002");

        // shouldOverrideUrlLoading returning true means the app handles the link itself. The path
        // 10002 names the post with post_guid 10002.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://newsportal.example/10002.html"));
        App.idle();
        // The link opens the article in the app, not as a web page
        ArticleContentFragment linked = (ArticleContentFragment) activity.getLastFragment();
        // The new top screen must show post 10002's title.
        assertEquals(post.get("title").getAsString(),
                ((TextView) linked.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
