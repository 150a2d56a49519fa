/*
 * Robolectric tests for the home recommend feed and its header against a stub backend. The feed
 * tests count rows, scroll to the end to load every page, and open the column, audio and daily
 * news cards by finding each card's view type. The header tests rebuild the expected index figures
 * from the dd_index_trends rows in the store. position() links the card tests to the view type
 * constants of Item.
 */
package com.talrovex.chaindd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.robinhood.ticker.TickerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Item;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.RecommendFragment;
import com.talrovex.chaindd.ui.fragment.SpecialFragment;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;
import com.talrovex.chaindd.ui.fragment.pro.ProWebviewFragmentWithTitle;
import com.talrovex.chaindd.ui.fragment.recommend.FirstRecommendFragment2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 4: the home recommend feed of tab 0.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Shared by every test; the tests here only read the store.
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
    public void feedShowsTheCarouselThenThePostsAndOpensAnArticle() throws Exception {
        MainActivity activity = App.start();
        FirstRecommendFragment2 feed = Screens.find(activity, FirstRecommendFragment2.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // The carousel (posts marked top) and a first page of 16 feed items.
        int top = 0;
        for (com.google.gson.JsonObject post : server.store().list("posts")) {
            if (post.get("is_top").getAsBoolean()) {
                top++;
            }
        }
        assertEquals(top + 16, list.getAdapter().getItemCount());

        View first = Screens.row(list, 0);
        TextView title = first.findViewById(R.id.mtv_title);
        assertEquals("比特币站上7万美元，机构资金持续流入", title.getText().toString());
        // The first row is a pinned post and shows the top marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_article_top).getVisibility());

        first.performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof ArticleContentFragment);
    }

    @Test
    public void headerShowsTheDdIndexThatTheServerHolds() throws Exception {
        MainActivity activity = App.start();
        RecommendFragment home = Screens.find(activity, RecommendFragment.class);
        // The four-span trend's last value is the current index.
        JsonArray recent = server.store().find("dd_index_trends", "span", "four").getAsJsonArray("values");
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale; three
        // decimals as the ticker shows them.
        String current = String.format(Locale.ROOT, "%.3f", recent.get(recent.size() - 1).getAsDouble());
        assertEquals(current, ((TickerView) home.getView().findViewById(R.id.tv_dd_index)).getText());
    }

    @Test
    public void headerShowsTheRiseOfTheDdIndexWithItsSign() throws Exception {
        MainActivity activity = App.start();
        RecommendFragment home = Screens.find(activity, RecommendFragment.class);
        JsonArray recent = server.store().find("dd_index_trends", "span", "four").getAsJsonArray("values");
        JsonArray day = server.store().find("dd_index_trends", "span", "whole").getAsJsonArray("values");
        // The change is the recent span's last value minus the whole span's first value, for
        // example 1234.500 minus 1230.250 gives "+4.25".
        double change = recent.get(recent.size() - 1).getAsDouble() - day.get(0).getAsDouble();
        // The shipped index rose: the change shows with its sign, beside the rate.
        assertEquals(String.format(Locale.ROOT, "+%.2f", change),
                ((TickerView) home.getView().findViewById(R.id.tv_dd_index2)).getText());
    }

    @Test
    public void feedListGetsTheRoomUnderTheHeaderAndShowsItsRows() throws Exception {
        MainActivity activity = App.start();
        FirstRecommendFragment2 feed = Screens.find(activity, FirstRecommendFragment2.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerview);
        // Laid out by the screen itself, not by the test: the list is on screen with rows in it.
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void feedShowsACardOfEachKindAsItScrolls() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = Screens.find(activity, FirstRecommendFragment2.class).getView().findViewById(R.id.recyclerview);
        // Scrolling to the end loads the next page, until the last
        for (int count = 0; count < list.getAdapter().getItemCount(); ) {
            count = list.getAdapter().getItemCount();
            // Lets main-looper work due within three seconds run before scrolling.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // A distance far past the end, so one call reaches the last row and triggers the next
            // load.
            list.scrollBy(0, 100000);
            App.idle();
        }
        Set<Integer> kinds = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View types of all loaded rows, not only the ones on screen.
            kinds.add(list.getAdapter().getItemViewType(i));
        }
        // Walks every constant from SPECIAL_COLUMN_POSTS to TYPE_WORDS, so those constants must
        // form a contiguous range.
        for (int kind = Item.SPECIAL_COLUMN_POSTS; kind <= Item.TYPE_WORDS; kind++) {
            // Every kind but the focus post, which the feed has none of, and the back-to-top row of a later refresh
            assertTrue(String.valueOf(kind), kind == Item.FOCUS_POST || kind == Item.TO_TOP || kinds.contains(kind));
        }
    }

    @Test
    public void columnAudioAndDailyNewsCardsOpenTheirPages() throws Exception {
        MainActivity activity = App.start();
        RecyclerView list = Screens.find(activity, FirstRecommendFragment2.class).getView().findViewById(R.id.recyclerview);
        // If the kind is absent, position returns -1 and the row lookup fails.
        Screens.row(list, position(list, Item.SPECIAL_COLUMN_POSTS)).findViewById(R.id.see_more).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof SpecialFragment);
        // Dismissed so the next tap starts from the feed again.
        activity.getLastFragment().dismiss();

        Screens.row(list, position(list, Item.AUDIO)).performClick();
        App.idle();
        // The audio card opens the album screen.
        assertTrue(activity.getLastFragment() instanceof AudioFragment);
        activity.getLastFragment().dismiss();

        // The daily news card's first title is a member report, on the Pro page
        Screens.row(list, position(list, Item.DAIRY_NEWS)).findViewById(R.id.mViewFlipper).performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof ProWebviewFragmentWithTitle);
    }

    /**
     * Returns the first adapter position whose view type is the kind, or -1 when none is loaded.
     */
    private static int position(RecyclerView list, int kind) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == kind) {
                return i;
            }
        }
        return -1;
    }
}
