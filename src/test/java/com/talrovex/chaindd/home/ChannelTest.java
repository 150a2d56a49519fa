/*
 * A Robolectric test for the home screen's channel tabs against a stub backend. The pager holds
 * the recommend tab plus one page per stored category. The manager grid lists the same entries in
 * the same order, and tapping one closes the manager and moves the pager to that page. The test
 * then checks that page's first load of posts against the store.
 */
package com.talrovex.chaindd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.RecommendFragment;
import com.talrovex.chaindd.ui.fragment.channelmanager.ChannelManagerFragment;
import com.talrovex.chaindd.ui.fragment.recommend.CategoryFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the channel tabs of the home screen, a channel's feed and the channel manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Started once before the test and stopped after it.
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

    @Test
    public void managerListsTheChannelsAndATapOpensThatChannelsFeed() throws Exception {
        MainActivity activity = App.start();
        // The recommend screen that holds the channel pager.
        RecommendFragment recommend = Screens.find(activity, RecommendFragment.class);
        ViewPager pager = recommend.getView().findViewById(R.id.page_strip_viewpager);
        // The recommend tab and the server's six channels.
        int channels = server.store().list("categories").size();
        // One page per stored category plus the recommend tab; with six categories that is seven
        // pages.
        assertEquals(channels + 1, pager.getAdapter().getCount());

        // The menu opens the channel manager on top.
        recommend.getView().findViewById(R.id.recommend_management_menu).performClick();
        App.idle();
        ChannelManagerFragment manager = (ChannelManagerFragment) activity.getLastFragment();
        RecyclerView grid = manager.getView().findViewById(R.id.mine_recycleView);
        // The grid lists the same entries as the pager, the recommend tab included.
        assertEquals(channels + 1, grid.getAdapter().getItemCount());
        // Position 0 is the recommend tab, so position 2 is the second server channel.
        View second = Screens.row(grid, 2);
        assertEquals("行业", ((TextView) second.findViewById(R.id.channel_tv)).getText().toString());

        second.performClick();
        App.idle();
        // The tap closed the manager.
        assertTrue(activity.getLastFragment() != manager);
        // Grid position and pager page match, since both lists are in the same order.
        assertEquals(2, pager.getCurrentItem());
        // Asks the adapter for page 2's fragment, which is the one already shown there.
        CategoryFragment page = (CategoryFragment) pager.getAdapter().instantiateItem(pager, 2);
        RecyclerView posts = page.getView().findViewById(R.id.category_recycler);
        // The stored posts of category 102, the channel on page 2.
        int expected = server.store().filter("posts", "category_guid", "102").size();
        // The first load holds at most ten posts: 7 stored posts give 7 rows, 25 give 10.
        assertEquals(Math.min(expected, 10), posts.getAdapter().getItemCount());
    }
}
