/*
 * Drives the market screens of the running app under Robolectric against one stub server shared by
 * the class, and asserts both on what the views show and on the records the server holds. Most
 * tests start MainActivity, open the quotes home through openQuotes, find a page by type among a
 * fragment's children, and click through it. After each step they call App.idle so responses and
 * fragment transactions land before anything is asserted. The helpers read list sizes, lay out a
 * list so a row exists to tap, and read the stored watchlist of user 10001. One test edits a
 * stored index value and restores it in a finally block.
 */
package com.talrovex.chaindd.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.BourseCoinFragment;
import com.talrovex.chaindd.ui.fragment.BourseFragment;
import com.talrovex.chaindd.ui.fragment.DdIndexFragment;
import com.talrovex.chaindd.ui.fragment.ExchangeAnnouncementFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountLoginFragment;
import com.talrovex.chaindd.ui.fragment.quotes.AddOptionalFragment;
import com.talrovex.chaindd.ui.fragment.quotes.CoinExchangeSearchFragment;
import com.talrovex.chaindd.ui.fragment.quotes.CoinSearchFragment;
import com.talrovex.chaindd.ui.fragment.quotes.ComplexFragment;
import com.talrovex.chaindd.ui.fragment.quotes.ExchangeRankingFragment;
import com.talrovex.chaindd.ui.fragment.quotes.ExchangeTabsFragment;
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.ui.fragment.quotes.OptionalListFragment;
import com.talrovex.chaindd.ui.fragment.quotes.QuotesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Market jobs: the quotes home, the watchlist, the overview and its lists, coin and exchange
 * detail, coin and exchange search, the DD index.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * One instance serves every test in the class, so stored data a test changes is still there
     * for the tests after it unless that test restores it.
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

    /** The quotes home has no caller in the app; it is opened as the app opens its screens. */
    private static QuotesFragment openQuotes(MainActivity activity) throws InterruptedException {
        QuotesFragment quotes = new QuotesFragment();
        // The fragment's class name is its tag; idling lets the transaction commit and the child
        // pages be created, so callers can use requireView and child at once.
        activity.startFragment(quotes, QuotesFragment.class.getName());
        App.idle();
        return quotes;
    }

    /**
     * Returns the first child fragment that is an instance of type, so subclasses match too. When
     * none matches it throws an AssertionError naming the type and the parent, so a missing page
     * fails with a readable message instead of a null.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }

    private static int count(View root, int id) {
        // Assumes the id exists in root and its list already has an adapter; the adapter's item
        // count covers all data rows, not only those laid out on screen.
        RecyclerView list = root.findViewById(id);
        return list.getAdapter().getItemCount();
    }

    /** The row at position, laid out so that it can be tapped. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds holders that have been laid out, so the list
        // is first measured and laid out at 1080 by 10000 pixels. A position whose row falls
        // beyond those 10000 pixels would still give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * String.matches needs the whole text to match, so "¥12.5" passes "¥[0-9.]+" while "¥12.5 " or
     * "¥1,250" does not.
     */
    private static void assertMatches(String regex, String text) {
        assertTrue("'" + text + "' is not " + regex, text.matches(regex));
    }

    private static List<JsonObject> watchlist() {
        // Queried on each call, so a count taken before an action can be compared with one taken
        // after it.
        return server.store().filter("market_watchlist", "user_guid", "10001");
    }

    // Job 19: quotes home

    @Test
    public void quotesHomeOpensOnTheOverviewTab() throws Exception {
        MainActivity activity = App.start();
        QuotesFragment quotes = openQuotes(activity);

        ViewPager pager = quotes.requireView().findViewById(R.id.viewPager);
        // The pager must hold exactly two pages with these titles in this order.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("自选", pager.getAdapter().getPageTitle(0));
        assertEquals("综合", pager.getAdapter().getPageTitle(1));
        // Index 1 is the second page; the overview child must be resumed, not merely created, when
        // the screen opens.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(child(quotes, ComplexFragment.class).isResumed());
    }

    // Job 20: watchlist

    @Test
    public void watchlistShowsTheUsersPairs() throws Exception {
        // Logged in before the activity starts; the list's row count is compared with the rows the
        // server stores for user 10001.
        App.login(server);
        MainActivity activity = App.start();
        OptionalListFragment optional = child(openQuotes(activity), OptionalListFragment.class);
        View view = optional.requireView();

        assertEquals(View.VISIBLE, view.findViewById(R.id.clOptional).getVisibility());
        assertEquals(watchlist().size(), count(view, R.id.optionalRecyclerView));
    }

    @Test
    public void guestAddingToTheWatchlistIsSentToLogin() throws Exception {
        // No login here, so the screen is in its guest state.
        MainActivity activity = App.start();
        OptionalListFragment optional = child(openQuotes(activity), OptionalListFragment.class);
        View view = optional.requireView();
        // A guest sees the recommended pairs.
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardGroup).getVisibility());
        assertTrue(count(view, R.id.recommendRecyclerView) > 0);

        view.findViewById(R.id.tvAdd).performClick();
        App.idle();
        // The add button sends a guest to login, which becomes the activity's top fragment.
        assertTrue(activity.getLastFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void addingAndRemovingPairsIsStored() throws Exception {
        App.login(server);
        MainActivity activity = App.start();
        OptionalListFragment optional = child(openQuotes(activity), OptionalListFragment.class);
        optional.requireView().findViewById(R.id.addOptionalCard).performClick();
        App.idle();
        // The add screen is pushed on top, so it is the activity's last fragment.
        AddOptionalFragment add = (AddOptionalFragment) activity.getLastFragment();

        // The first coin's page lists its pairs on every exchange, marked when watched.
        BaseFragment page = (BaseFragment) add.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerview);
        // Count before saving, compared after saving to show one pair removed and one added.
        int before = watchlist().size();
        String watched = null;
        String unwatched = null;
        // Each row's exchange is looked up and at most two rows are tapped: the first whose
        // exchange already watches btc_usdt and the first whose exchange does not. Saving should
        // then drop one pair and add one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The row shows the exchange's display name; it is mapped back to exch_key through the
            // stored exchanges so it can be compared with watchlist rows.
            String exchange = server.store().find("exchanges", "exch_name",
                    text(row(list, i), R.id.id_market_name)).get("exch_key").getAsString();
            boolean inList = false;
            // inList becomes true when any of the user's rows holds pair btc_usdt on this
            // exchange; every row of the first page is checked against that one pair key.
            for (JsonObject w : watchlist()) {
                inList |= w.get("pair_key").getAsString().equals("btc_usdt")
                        && w.get("exch_key").getAsString().equals(exchange);
            }
            if (inList && watched == null) {
                watched = exchange;
                row(list, i).performClick();
            } else if (!inList && unwatched == null) {
                unwatched = exchange;
                row(list, i).performClick();
            }
        }
        // Both kinds of row must have been found, or the checks after saving would have nothing to
        // catch.
        assertNotNull(watched);
        assertNotNull(unwatched);
        // The header's right-hand text saves the selection; idling lets the requests reach the
        // server before the store is read.
        add.requireView().findViewById(R.id.id_right_text).performClick();
        App.idle();

        // One removal and one addition leave the count unchanged: with 5 rows before, the removal
        // gives 4 and the addition 5 again.
        assertEquals(before, watchlist().size());
        boolean added = false;
        for (JsonObject w : watchlist()) {
            // No row may still hold btc_usdt on the exchange that was watched before.
            assertFalse(w.get("exch_key").getAsString().equals(watched)
                    && w.get("pair_key").getAsString().equals("btc_usdt"));
            // The exchange that was unwatched must now appear in some row; only the exchange key
            // is checked here, not the pair.
            added |= w.get("exch_key").getAsString().equals(unwatched);
        }
        assertTrue(added);
    }

    // Job 21: overview

    @Test
    public void overviewShowsIndexesSentimentAndRecommendations() throws Exception {
        MainActivity activity = App.start();
        ComplexFragment complex = child(openQuotes(activity), ComplexFragment.class);
        View view = complex.requireView();

        // The BTC index label must begin with "BTC - ", and the other fields must have been filled
        // from the server.
        assertTrue(text(view, R.id.tv_ddzs_btc).startsWith("BTC - "));
        assertFalse(text(view, R.id.tv_dd_index_btc).isEmpty());
        assertFalse(text(view, R.id.tv_market_distribution_total).isEmpty());
        assertFalse(text(view, R.id.tv_index_update_time).isEmpty());
        assertTrue(text(view, R.id.tv_off_market_premium_coin_price).startsWith("¥"));
        // The stub data must yield exactly 3 recommended entries on the overview.
        assertEquals(3, count(view, R.id.recommendRecyclerView));
        // The rise ranking is the first page and polls by itself.
        Fragment rise = complex.getChildFragmentManager().getFragments().get(0);
        assertTrue(count(rise.requireView(), R.id.recyclerView) > 0);
    }

    @Test
    public void overviewShowsAChangeBelowOneWithItsLeadingZero() throws Exception {
        // The stored btcGlobal record is edited in place before the app starts, so the screen
        // loads 0.5 as its change.
        JsonObject btc = server.store().find("world_indexes", "indexkey", "btcGlobal");
        String change = btc.get("cnychange_value").getAsString();
        btc.addProperty("cnychange_value", "0.5");
        try {
            MainActivity activity = App.start();
            View view = child(openQuotes(activity), ComplexFragment.class).requireView();

            // A change of 0.5 must be shown signed, with two decimals and its leading zero, as
            // +0.50.
            assertEquals("+0.50", text(view, R.id.tv_ddzs_gain_btc));
        } finally {
            // Puts the original value back, because the server and its store are shared with the
            // later tests in the class.
            btc.addProperty("cnychange_value", change);
        }
    }

    @Test
    public void overviewOpensExchangeRankingAndAnnouncements() throws Exception {
        MainActivity activity = App.start();
        View view = child(openQuotes(activity), ComplexFragment.class).requireView();

        // Each link below pushes a new fragment, which is then read back as the activity's last
        // fragment.
        view.findViewById(R.id.tvExchangeRanking).performClick();
        App.idle();
        ExchangeRankingFragment ranking = (ExchangeRankingFragment) activity.getLastFragment();
        assertTrue(count(ranking.requireView(), R.id.exchangeRecyclerView) > 0);
        // The exchange list and the detail list must have the same number of rows.
        assertEquals(count(ranking.requireView(), R.id.exchangeRecyclerView),
                count(ranking.requireView(), R.id.detailRecyclerView));

        // view still refers to the overview captured before the ranking screen was pushed, so its
        // announcement link is clicked directly without going back.
        view.findViewById(R.id.tvExchangeAnnouncement).performClick();
        App.idle();
        ExchangeAnnouncementFragment bulletins = (ExchangeAnnouncementFragment) activity.getLastFragment();
        assertTrue(count(bulletins.requireView(), R.id.recyclerview) > 0);
    }

    @Test
    public void overviewOpensGlobalIndexCapitalFlowsAndABulletin() throws Exception {
        MainActivity activity = App.start();
        View view = child(openQuotes(activity), ComplexFragment.class).requireView();

        view.findViewById(R.id.cl_ddzs_btc).performClick();
        App.idle();
        View index = activity.getLastFragment().requireView();
        assertEquals("BTC指数", text(index, R.id.title));
        // Beyond the title, the global index screen must list at least one entry in its grid.
        assertTrue(count(index, R.id.mGridView_theglobalindex_fragment) > 0);

        view.findViewById(R.id.tvCapitalFlows).performClick();
        App.idle();
        View flows = activity.getLastFragment().requireView();
        assertTrue(count(flows, R.id.coinRecyclerView) > 0);
        // As on the ranking screen, the coin list and its detail list must have the same length.
        assertEquals(count(flows, R.id.coinRecyclerView), count(flows, R.id.detailRecyclerView));

        view.findViewById(R.id.tvExchangeAnnouncement).performClick();
        App.idle();
        RecyclerView bulletins = activity.getLastFragment().requireView().findViewById(R.id.recyclerview);
        // The first bulletin's title is read before tapping it. The detail's title must equal it
        // once leading and trailing spaces are trimmed, since the list text may carry them.
        String title = text(row(bulletins, 0), R.id.announcement_text);
        row(bulletins, 0).performClick();
        App.idle();
        View detail = activity.getLastFragment().requireView();
        assertEquals(title.trim(), text(detail, R.id.bulletin_title));
        // The bulletin body must not be empty.
        assertFalse(text(detail, R.id.bulletin_main).isEmpty());
    }

    // Job 22: coin detail

    @Test
    public void coinDetailShowsTheCoinsPrice() throws Exception {
        MainActivity activity = App.start();
        // The coin detail is opened directly for BTC, with its class name as the tag, rather than
        // through a list.
        activity.startFragment(MarketFragment2.newInstance("BTC"), MarketFragment2.class.getName());
        App.idle();
        View view = activity.getLastFragment().requireView();

        assertEquals("BTC", text(view, R.id.title));
        // Each price must be a currency sign followed by digits and dots only: ¥43210.5 passes,
        // while ¥43,210.5 or an empty price fails.
        assertMatches("¥[0-9.]+", text(view, R.id.price_cny));
        assertMatches("\\$[0-9.]+", text(view, R.id.price_usd));

        // The introduction tab names the coin and links its white paper.
        view.findViewById(R.id.signature).performClick();
        App.idle();
        // Cast again from the last fragment, so the tap must switch tabs inside the market screen
        // rather than push another screen.
        MarketFragment2 market = (MarketFragment2) activity.getLastFragment();
        View intro = child(market, com.talrovex.chaindd.ui.fragment.quotes.CoinIntroductionFragment.class).requireView();
        // The introduction's title must equal the coin_name stored for the coin whose coin_show is
        // BTC.
        assertEquals(server.store().find("coins", "coin_show", "BTC").get("coin_name").getAsString(),
                text(intro, R.id.book_title));
        assertEquals("BTC白皮书", text(intro, R.id.book_link));
    }

    // Job 23: exchange detail

    @Test
    public void exchangeTabsListPairsAndOpenTheExchange() throws Exception {
        MainActivity activity = App.start();
        // The exchange is looked up in the store so the screen's title can be compared with its
        // stored display name.
        JsonObject binance = server.store().find("exchanges", "exch_key", "binance");
        String name = binance.get("exch_name").getAsString();
        // The tabs fragment is added under BourseFragment's class name as its tag, not under its
        // own.
        activity.startFragment(ExchangeTabsFragment.newInstance(name, "binance"), BourseFragment.class.getName());
        App.idle();
        ExchangeTabsFragment tabs = (ExchangeTabsFragment) activity.getLastFragment();

        assertEquals(name, text(tabs.requireView(), R.id.tv_title));
        ViewPager pager = tabs.requireView().findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter().getCount() > 1);
        // The first tab's title must be the literal shown here, and the first child fragment is
        // read as that tab's list of pairs.
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        RecyclerView pairs = tabs.getChildFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.recyclerView);
        assertTrue(pairs.getAdapter().getItemCount() > 0);

        // Tapping a pair pushes the exchange screen, whose title is again the exchange name.
        row(pairs, 0).performClick();
        App.idle();
        BourseFragment bourse = (BourseFragment) activity.getLastFragment();
        assertEquals(name, text(bourse.requireView(), R.id.title));
        assertMatches("¥[0-9.]+", text(bourse.requireView(), R.id.cny_red));
    }

    @Test
    public void aTappedPairStaysShownWhenThePricesRefresh() throws Exception {
        MainActivity activity = App.start();
        JsonObject binance = server.store().find("exchanges", "exch_key", "binance");
        activity.startFragment(ExchangeTabsFragment.newInstance(binance.get("exch_name").getAsString(), "binance"),
                BourseFragment.class.getName());
        App.idle();
        ExchangeTabsFragment tabs = (ExchangeTabsFragment) activity.getLastFragment();
        row(tabs.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView), 0)
                .performClick();
        App.idle();
        BourseFragment bourse = (BourseFragment) activity.getLastFragment();
        // Price shown for row 0, kept to check that tapping another pair changes it.
        String first = text(bourse.requireView(), R.id.cny_red);

        // Another pair of the exchange is tapped, then the 5 s price refresh runs.
        row(child(bourse, BourseCoinFragment.class).requireView().findViewById(R.id.recyclerview), 3).performClick();
        App.idle();
        String tapped = text(bourse.requireView(), R.id.cny_red);
        assertFalse(first.equals(tapped));
        // Advancing the main looper by 5 seconds runs the timed refresh, after which the shown
        // price must still be that of the tapped pair, not fall back to the first.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        App.idle();
        assertEquals(tapped, text(bourse.requireView(), R.id.cny_red));
    }

    // Job 24: search

    @Test
    public void searchFindsCoinsByKeyword() throws Exception {
        MainActivity activity = App.start();
        // The search icon on the quotes home opens the combined coin and exchange search.
        openQuotes(activity).requireView().findViewById(R.id.ivSearch).performClick();
        App.idle();
        CoinExchangeSearchFragment search = (CoinExchangeSearchFragment) activity.getLastFragment();
        View view = search.requireView();
        assertTrue(((com.zhy.view.flowlayout.TagFlowLayout) view.findViewById(R.id.tfHotCoin)).getChildCount() > 0);

        ((EditText) view.findViewById(R.id.etSearch)).setText("BTC");
        App.idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.groupTabLayout).getVisibility());
        CoinSearchFragment coins = child(search, CoinSearchFragment.class);
        assertTrue(count(coins.requireView(), R.id.recyclerView) > 0);
        // With matches found, the no-result group must be gone.
        assertEquals(View.GONE, coins.requireView().findViewById(R.id.groupNoResult).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNoResult() throws Exception {
        MainActivity activity = App.start();
        openQuotes(activity).requireView().findViewById(R.id.ivSearch).performClick();
        App.idle();
        CoinExchangeSearchFragment search = (CoinExchangeSearchFragment) activity.getLastFragment();

        ((EditText) search.requireView().findViewById(R.id.etSearch)).setText("zzzzqq");
        App.idle();
        CoinSearchFragment coins = child(search, CoinSearchFragment.class);
        // A keyword that matches no coin leaves the list empty and shows the no-result group.
        assertEquals(0, count(coins.requireView(), R.id.recyclerView));
        assertEquals(View.VISIBLE, coins.requireView().findViewById(R.id.groupNoResult).getVisibility());
    }

    // Job 25: DD index

    @Test
    public void ddIndexShowsTheCurrentIndex() throws Exception {
        MainActivity activity = App.start();
        // The DD index card on the overview opens the index screen.
        child(openQuotes(activity), ComplexFragment.class).requireView().findViewById(R.id.cl_ddzs).performClick();
        App.idle();
        DdIndexFragment index = (DdIndexFragment) activity.getLastFragment();
        View view = index.requireView();

        assertEquals("得得指数", text(view, R.id.title));
        // The index must show exactly three decimals: 1234.567 passes, while 1234.56 or 1234.5670
        // fails.
        assertMatches("[0-9]+\\.[0-9]{3}", text(view, R.id.cny_red));
        assertTrue(text(view, R.id.index_change_rate).endsWith("%"));
        // The change rate must end in a percent sign and the high field must be filled.
        assertFalse(text(view, R.id.high).isEmpty());
        // The introduction page names the index.
        View intro = child(index, com.talrovex.chaindd.ui.fragment.quotes.DdIndexIntroductionFragment.class).requireView();
        assertEquals("得得指数", text(intro, R.id.book_title));
    }
}
