package com.talrovex.chaindd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.robinhood.ticker.TickerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.RecommendFragment;
import com.talrovex.chaindd.ui.fragment.recommend.FirstRecommendFragment2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the home recommend feed of tab 0.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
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
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_article_top).getVisibility());

        first.performClick();
        App.idle();
        assertTrue(activity.getLastFragment() instanceof ArticleContentFragment);
    }

    @Test
    public void headerShowsTheDdIndexThatTheServerHolds() throws Exception {
        MainActivity activity = App.start();
        RecommendFragment home = Screens.find(activity, RecommendFragment.class);
        JsonArray recent = server.store().find("dd_index_trends", "span", "four").getAsJsonArray("values");
        String current = String.format(Locale.ROOT, "%.3f", recent.get(recent.size() - 1).getAsDouble());
        assertEquals(current, ((TickerView) home.getView().findViewById(R.id.tv_dd_index)).getText());
    }

    @Test
    public void headerShowsTheRiseOfTheDdIndexWithItsSign() throws Exception {
        MainActivity activity = App.start();
        RecommendFragment home = Screens.find(activity, RecommendFragment.class);
        JsonArray recent = server.store().find("dd_index_trends", "span", "four").getAsJsonArray("values");
        JsonArray day = server.store().find("dd_index_trends", "span", "whole").getAsJsonArray("values");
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
}
