/*
 * Drives the article search opened from the home header, against the stub server shared by the
 * class. openSearch taps the header's search background and returns the pushed SearchFragment.
 * search types a keyword, sends the keyboard's search action and idles so the results arrive. The
 * tests check the hot words, the results, the history saved through the activity's database
 * manager, the no-result view, and that paging starts again when the keyword changes.
 */
package com.talrovex.chaindd.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.testing.Backend;
import com.talrovex.chaindd.testing.Screens;
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: search from the home header: hot searches, results, history, no result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static SearchFragment openSearch(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.v_search_bg).performClick();
        App.idle();
        // The search screen is pushed on top, so it is read back as the activity's last fragment.
        return (SearchFragment) activity.getLastFragment();
    }

    private static void search(SearchFragment search, String keyword) throws InterruptedException {
        EditText edit = search.getView().findViewById(R.id.id_search_edit);
        edit.setText(keyword);
        // IME_ACTION_SEARCH imitates the keyboard's search key, which runs the search for the text
        // just set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
    }

    @Test
    public void searchesFromTheHomeHeaderAndKeepsTheKeyword() throws Exception {
        MainActivity activity = App.start();
        SearchFragment search = openSearch(activity);
        RecyclerView hot = search.getView().findViewById(R.id.recyclerview_hot_search);
        assertTrue(hot.getAdapter().getItemCount() > 0);

        search(search, "比特币");
        RecyclerView results = search.getView().findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(results.getAdapter().getItemCount() > 0);
        // The keyword must have been saved to the search history kept by the activity's database
        // manager.
        assertTrue(activity.getDBManager().querySearchHistory().contains("比特币"));
    }

    @Test
    public void theHistoryAndHotWordsTakeRoomWhenSearchOpensAgain() throws Exception {
        MainActivity activity = App.start();
        search(openSearch(activity), "比特币");
        // Cancelling leaves the search screen, so the next openSearch reaches it again from the
        // home header.
        activity.getLastFragment().getView().findViewById(R.id.id_search_cancel).performClick();
        App.idle();
        SearchFragment search = openSearch(activity);
        RecyclerView history = search.getView().findViewById(R.id.id_search_history_recycler);
        RecyclerView hot = search.getView().findViewById(R.id.recyclerview_hot_search);
        assertTrue(history.getAdapter().getItemCount() > 0);
        // isShown needs the view and all its ancestors to be visible, and a height above zero
        // means layout gave it room, so history and hot words must both be on screen at once.
        assertTrue(history.isShown() && history.getHeight() > 0);
        assertTrue(hot.isShown() && hot.getHeight() > 0);
    }

    @Test
    public void aKeywordWithNoMatchShowsNoResult() throws Exception {
        MainActivity activity = App.start();
        SearchFragment search = openSearch(activity);
        search(search, "zzqqxxnothing");
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.search_no_result).getVisibility());
    }

    /** Scrolls the results to their end, which loads their next page. */
    private static void scrollToEnd(RecyclerView results) throws InterruptedException {
        // The returned row is ignored; the call is made for its effect of bringing the last
        // position into the list, which starts loading the next page.
        Screens.row(results, results.getAdapter().getItemCount() - 1);
        App.idle();
    }

    @Test
    public void aNewKeywordPagesItsArticlesFromTheStart() throws Exception {
        MainActivity activity = App.start();
        SearchFragment search = openSearch(activity);
        RecyclerView results = search.getView().findViewById(R.id.recyclerview);
        search(search, "比特币");
        // Scrolling the first keyword's results loads its second page, so the next keyword starts
        // from a list already past its first page.
        scrollToEnd(results);

        // 以太坊 has five articles: three in the first page, all five in the next one from 0.
        search(search, "以太坊");
        int firstPage = results.getAdapter().getItemCount();
        scrollToEnd(results);
        // firstPage is 3 and the total must reach 8, because the next page request starts again at
        // offset 0 and appends all five articles, repeating the first three.
        assertEquals(firstPage + 5, results.getAdapter().getItemCount());
    }
}
