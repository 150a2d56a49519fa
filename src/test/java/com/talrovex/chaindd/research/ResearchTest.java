/*
 * Opens the think-tank list from the home header's tv_ddzk link and checks its rows against the
 * stub server shared by the class. The first row is a banner whose description must match a fixed
 * text, and the rows after it are reports drawn from posts tagged 241. One test first tops the
 * store up with copies of a tagged post. It then scrolls the list to its end once for each page to
 * load before it counts the rows.
 */
package com.talrovex.chaindd.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.ResearchReportedToTheCenterFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 15: the think-tank page, opened from the home header.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void theHomeHeaderOpensTheThinkTankWithItsReports() throws Exception {
        MainActivity activity = App.start();
        activity.findViewById(R.id.tv_ddzk).performClick();
        App.idle();
        // The think tank is pushed on top, so it is the activity's last fragment.
        ResearchReportedToTheCenterFragment research = (ResearchReportedToTheCenterFragment) activity.getLastFragment();
        RecyclerView list = research.getView().findViewById(R.id.recycleview_reported);
        // A second idle, after the list is found, lets work started by the opened screen finish
        // before the count is read.
        App.idle();
        // The think-tank banner, then the reports tagged with the think tank's name
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void theThinkTankBannerDescribesItInWords() throws Exception {
        MainActivity activity = App.start();
        activity.findViewById(R.id.tv_ddzk).performClick();
        App.idle();
        RecyclerView list = activity.getLastFragment().getView().findViewById(R.id.recycleview_reported);
        // Row 0 is the banner; its description must equal this literal exactly.
        assertEquals("每周链上数据与资金流向复盘", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheLastReportOfTwentyOne() throws Exception {
        // 21 reports under the think tank (tag 241): pages of 10, 10 and 1
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject p : server.store().list("posts")) {
            // A post is collected once for each occurrence of 241 in its tags.
            for (JsonElement t : p.getAsJsonArray("tags")) if (t.getAsInt() == 241) tagged.add(p);
        }
        // Copies fill the gap up to 21: with 8 tagged posts, 13 copies of the first are added,
        // each under a new post_guid from the store so it counts as a separate post. At least one
        // tagged post must already exist for get(0).
        for (int i = tagged.size(); i < 21; i++) {
            JsonObject copy = tagged.get(0).deepCopy();
            copy.addProperty("post_guid", server.store().nextId());
            server.store().add("posts", copy);
        }
        MainActivity activity = App.start();
        activity.findViewById(R.id.tv_ddzk).performClick();
        App.idle();
        RecyclerView list = activity.getLastFragment().getView().findViewById(R.id.recycleview_reported);
        for (int i = 0; i < 3; i++) {
            // Each scroll goes far past the end to reach the list's last row, and the idle lets
            // the next page arrive before the following scroll.
            list.scrollBy(0, 100000);
            App.idle();
        }
        // The banner and all 21 reports
        assertEquals(22, list.getAdapter().getItemCount());
    }
}
