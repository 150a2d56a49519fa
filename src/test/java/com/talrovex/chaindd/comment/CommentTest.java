/*
 * Robolectric tests for an article's comments against a stub backend started once for the class.
 * openFirstArticle taps the first feed row, which is post 10001, and commentList reaches the
 * comment list inside that article. Writing a comment goes through a popup panel: tapping the
 * prompt opens it, its send button posts the text, and the result is checked in the server's store
 * and in the reloaded list. The like test, run as a guest, checks the stored upvote count and the
 * row text.
 */
package com.talrovex.chaindd.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.talrovex.chaindd.ui.fragment.CommentList2Fragment;
import com.talrovex.chaindd.ui.fragment.recommend.FirstRecommendFragment2;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 7: the comments under an article, and writing one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Shared by every test, so comments written by one test stay in the store for the others.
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

    /** The first article of the feed (post 10001), opened by a tap. */
    private static ArticleContentFragment openFirstArticle(MainActivity activity) throws InterruptedException {
        // Screens.find locates the feed fragment already added by the main screen.
        FirstRecommendFragment2 feed = Screens.find(activity, FirstRecommendFragment2.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        Screens.row(list, 0).performClick();
        App.idle();
        // Casting the top fragment fails if the tap opened anything but an article.
        return (ArticleContentFragment) activity.getLastFragment();
    }

    private static RecyclerView commentList(ArticleContentFragment article) {
        // The comment list is expected to be the article's first child fragment; any other child
        // there makes the cast throw.
        CommentList2Fragment comments = (CommentList2Fragment) article.getChildFragmentManager().getFragments().get(0);
        // This list's id is recyclerView, not the recyclerview used by the feed.
        return comments.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void articleShowsItsCommentsAndANewCommentIsStoredAndListed() throws Exception {
        // Posting a comment needs a user, so this test logs in first.
        App.login(server);
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        RecyclerView list = commentList(article);
        // Post 10001 has 12 comments: the first page shows 10 with their replies.
        assertTrue(list.getAdapter().getItemCount() > 10);

        // The panel is a PopupWindow, not a fragment, so it is reached through the application
        // shadow's latest popup.
        article.getView().findViewById(R.id.tv_click_to_comment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = pop.getContentView();
        ((EditText) panel.findViewById(R.id.comment_content)).setText("写得清楚");
        panel.findViewById(R.id.id_right_text).performClick();
        App.idle();

        // Found by its text, which only this test writes, so exactly one stored match is expected.
        List<JsonObject> mine = server.store().filter("comments", "comment", "写得清楚");
        assertEquals(1, mine.size());
        // The comment is tied to the opened post.
        assertEquals("10001", mine.get(0).get("entity_guid").getAsString());
        // The list reloads, newest first.
        TextView first = Screens.row(list, 0).findViewById(R.id.tv_content);
        assertEquals("写得清楚", first.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        App.login(server);
        MainActivity activity = App.start();
        ArticleContentFragment article = openFirstArticle(activity);
        // The count before sending, so nothing added by this test can go unnoticed.
        int stored = server.store().list("comments").size();

        article.getView().findViewById(R.id.tv_click_to_comment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = pop.getContentView();
        ((EditText) panel.findViewById(R.id.comment_content)).setText("   ");
        panel.findViewById(R.id.id_right_text).performClick();
        App.idle();
        // Nothing is sent (no answer, no failure toast) and the panel stays open for the text.
        assertEquals(stored, server.store().list("comments").size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
    }

    @Test
    public void guestLikeOfACommentMovesItsCount() throws Exception {
        // Logged out so the like is made as a guest.
        SharedPMananger.getInstance().logout();
        MainActivity activity = App.start();
        RecyclerView list = commentList(openFirstArticle(activity));
        // The like view's tag holds the comment_id that links the row to its stored comment.
        TextView like = Screens.row(list, 0).findViewById(R.id.tv_like);
        JsonObject comment = server.store().find("comments", "comment_id", (String) like.getTag());
        // The count is read from the same object after the tap, so the test expects the store to
        // change that object rather than replace it.
        long before = comment.get("number_of_upvotes").getAsLong();

        like.performClick();
        App.idle();
        assertEquals(before + 1, comment.get("number_of_upvotes").getAsLong());
        // The row shows the new count as plain text, for example 4 becoming "5".
        assertEquals(String.valueOf(before + 1),
                ((TextView) Screens.row(list, 0).findViewById(R.id.tv_like)).getText().toString());
    }
}
