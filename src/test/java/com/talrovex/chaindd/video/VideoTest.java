/*
 * Opens a video's detail page in Robolectric against a StubServer shared by the class and checks
 * what the page shows and what its taps do. It covers the title and description in the list's
 * header row and the like count, and the player placed on a banner tap with its full-screen button
 * starting the player activity. It also covers a bookmark written to the store, a guest's like
 * undone by a second tap, and a confirm dialog on mobile data. Every test takes the same path
 * through openVideo and header: start the page, let the answers arrive, lay the list out, take row
 * 0.
 */
package com.talrovex.chaindd.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.FullScreenExoPlayerActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.VideoDetailFragment;
import com.talrovex.chaindd.util.SharedPMananger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 49: a video's detail page, its bookmark and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * One stub server for the whole class, so a bookmark written by one test can still be in the
     * store for the others.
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

    private static VideoDetailFragment openVideo(MainActivity activity, String guid) throws InterruptedException {
        // As search, collections and ArticleContentUtil open it
        activity.startFragment(VideoDetailFragment.newInstance(guid), VideoDetailFragment.class.getName());
        App.idle();
        // The cast holds because the new fragment is expected to be the last one once App.idle has
        // let it start.
        return (VideoDetailFragment) activity.getLastFragment();
    }

    private static View header(VideoDetailFragment video) {
        // Row 0 exists only after layout, so layOut runs before the lookup; without it the holder
        // would be null and itemView would throw.
        RecyclerView list = video.getView().findViewById(R.id.recyclerview);
        layOut(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void showsTheVideoAndPlaysItFullScreen() throws Exception {
        MainActivity activity = App.start();
        VideoDetailFragment video = openVideo(activity, "60001");
        View header = header(video);
        assertEquals("比特币突破7万美元，下一站在哪里？", ((TextView) header.findViewById(R.id.id_title)).getText().toString());
        // The like count is in the fragment's own view, outside the header, and is expected to be
        // 25 for video 60001.
        assertEquals("25", ((TextView) video.getView().findViewById(R.id.number_of_upvote)).getText().toString());

        // Tapping the banner puts the player in its place; its full-screen button opens the player activity
        header.findViewById(R.id.id_img_layout).performClick();
        App.idle();
        // exo_full_screen exists only once the player has replaced the banner, so a null here
        // means the tap did not place the player.
        View fullScreen = header.findViewById(R.id.exo_full_screen);
        assertNotNull(fullScreen);
        fullScreen.performClick();
        // Robolectric only records the intent for the player activity and does not start it, so
        // the check reads the recorded component.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenExoPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aUserBookmarksTheVideo() throws Exception {
        // The stored login is user 10001, the user_guid the bookmark search below looks for.
        App.login(server);
        MainActivity activity = App.start();
        VideoDetailFragment video = openVideo(activity, "60001");
        video.getView().findViewById(R.id.collect).performClick();
        App.idle();
        boolean stored = false;
        // The check scans all of user 10001's bookmarks and passes if any of them names entity
        // 60001.
        for (com.google.gson.JsonObject b : server.store().filter("bookmarks", "user_guid", "10001")) {
            stored |= "60001".equals(b.get("entity_guid").getAsString());
        }
        assertTrue(stored);
    }

    // A guest's like is kept on the device, so the next tap takes it back
    @Test
    public void aGuestsSecondTapTakesTheLikeBack() throws Exception {
        // The login is cleared first, so both taps run as a guest whatever login is stored.
        SharedPMananger.getInstance().logout();
        MainActivity activity = App.start();
        VideoDetailFragment video = openVideo(activity, "60001");
        TextView count = video.getView().findViewById(R.id.number_of_upvote);
        // The count is read before the taps and must read the same after the second one.
        String before = count.getText().toString();
        video.getView().findViewById(R.id.upvote_layout).performClick();
        App.idle();
        video.getView().findViewById(R.id.upvote_layout).performClick();
        App.idle();
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void videoDescriptionIsPlainText() throws Exception {
        MainActivity activity = App.start();
        // The expected text is the description followed directly by the related link's title, as
        // one string with no markup left in it.
        View header = header(openVideo(activity, "60001"));
        // The description, then the related link's title
        assertEquals("比特币突破7万美元，下一站在哪里？本期节目由得得直播间出品。相关阅读",
                ((TextView) header.findViewById(R.id.id_main)).getText().toString());
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUsersChoice() throws Exception {
        MainActivity activity = App.start();
        // Mobile data in place of Wi-Fi
        App.online(NetworkCapabilities.TRANSPORT_CELLULAR);
        View header = header(openVideo(activity, "60001"));

        // The tap asks first; the player stays away until the user answers
        header.findViewById(R.id.id_img_layout).performClick();
        App.idle();
        // The dialog is taken as the latest one Robolectric has seen, so no other dialog may open
        // between the tap and this check.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(header.findViewById(R.id.exo_full_screen));

        // After the negative answer the player must still be missing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertNull(header.findViewById(R.id.exo_full_screen));

        // Asked again, continuing puts the player in place
        header.findViewById(R.id.id_img_layout).performClick();
        App.idle();
        // The second tap opens a fresh dialog, and the latest one is taken again rather than the
        // one already dismissed.
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertNotNull(header.findViewById(R.id.exo_full_screen));
    }

    /** Lays the list out on a phone-sized screen so that its rows exist. */
    private static void layOut(RecyclerView list) {
        // The exact 1080 by 1920 specs make the list lay out its rows whatever its own layout
        // params say.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
