/*
 * Opens topic discussion 301 with AuctionFragment2 and checks what it shows and how writing a talk
 * behaves. Talks are counted from the AuctionTalkListFragment the discussion holds as a child. A
 * logged-in user's talk is checked in the server's talks records, and a guest must be sent to
 * login instead.
 */
package com.talrovex.chaindd.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.AuctionTalkListFragment;
import com.talrovex.chaindd.ui.fragment.CreateTalkFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 17: a topic discussion ("auction"), its talks, and writing a talk.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {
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

    /**
     * Opens the discussion with the given guid and returns it as the top screen. The cast fails if
     * anything else ends on top.
     */
    private static AuctionFragment2 openAuction(MainActivity activity, int guid) throws InterruptedException {
        // As ArticleContentUtil, the home carousel and the search results open it
        activity.startFragment(AuctionFragment2.newInstance(guid), AuctionFragment2.class.getName());
        App.idle();
        return (AuctionFragment2) activity.getLastFragment();
    }

    /**
     * Searches the discussion's child fragments for the talk list and returns its row count. With
     * no such child, the test fails with an AssertionError rather than a null.
     */
    private static int talks(AuctionFragment2 auction) {
        for (Fragment f : auction.getChildFragmentManager().getFragments()) {
            if (f instanceof AuctionTalkListFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerview);
                return list.getAdapter().getItemCount();
            }
        }
        throw new AssertionError("no talk list");
    }

    @Test
    public void showsTheTopicAndItsTalks() throws Exception {
        MainActivity activity = App.start();
        AuctionFragment2 auction = openAuction(activity, 301);
        // Title and status must match the seeded discussion 301.
        assertEquals("以太坊现货ETF会带来新一轮牛市吗？",
                ((TextView) auction.getView().findViewById(R.id.auction_title)).getText().toString());
        assertEquals("进行中", ((TextView) auction.getView().findViewById(R.id.auction_status)).getText().toString());
        int stored = server.store().filter("talks", "auction_guid", "301").size();
        // Only a lower bound is checked: the list must hold at least as many rows as talks stored
        // for 301.
        assertTrue(talks(auction) >= stored);
    }

    @Test
    public void aUserWritesATalk() throws Exception {
        // The logged-in account is expected to be user 10001, the guid the stored talk must carry.
        App.login(server);
        MainActivity activity = App.start();
        AuctionFragment2 auction = openAuction(activity, 301);
        auction.getView().findViewById(R.id.auction_write_comment).performClick();
        App.idle();
        CreateTalkFragment create = (CreateTalkFragment) activity.getLastFragment();
        ((EditText) create.getView().findViewById(R.id.comment_content)).setText("以太坊会跟上");
        // id_right_text sends the talk. Afterwards the write screen must be gone and the
        // discussion back on top.
        create.getView().findViewById(R.id.id_right_text).performClick();
        App.idle();

        List<JsonObject> talks = server.store().filter("talks", "talk", "以太坊会跟上");
        // Exactly one talk with this text must exist, tied to user 10001 and discussion 301, so
        // the send happened once.
        assertEquals(1, talks.size());
        assertEquals("10001", talks.get(0).get("user_guid").getAsString());
        assertEquals("301", talks.get(0).get("auction_guid").getAsString());
        assertTrue(activity.getLastFragment() instanceof AuctionFragment2);
    }

    @Test
    public void aGuestIsSentToLoginToWrite() throws Exception {
        MainActivity activity = App.start();
        AuctionFragment2 auction = openAuction(activity, 301);
        // A guest tapping write must land on the login screen, not the write screen.
        auction.getView().findViewById(R.id.auction_write_comment).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }
}
