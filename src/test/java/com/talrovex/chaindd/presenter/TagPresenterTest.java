/*
 * Checks how TagPresenter pages through the articles of one tag, against a stub backend started
 * once for the class. A recording view appends every onSuccess payload in order. Each request is
 * therefore checked by waiting until that list grows by one and then reading its newest entry.
 * Offsets 0, 10 and 1000 are requested in turn, and each request is made only after the previous
 * answer has arrived.
 */
package com.talrovex.chaindd.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.presenter.mine.TagPresenter;
import com.talrovex.chaindd.stubserver.StubServer;
import com.talrovex.chaindd.testing.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TagPresenterTest {
    /**
     * Started before the first test and stopped after the last, so the whole class talks to one
     * instance.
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
    @SuppressWarnings("unchecked")
    public void handsATagsArticlesToItsViewPageByPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Results come back through the view callback rather than as return values, so they are
        // collected here and the test waits on the list's size.
        List<Object> answers = new ArrayList<>();
        TagPresenter presenter = new TagPresenter();
        presenter.attachView(new OperatorView<Object>() {
            @Override
            public void initView() {
            }

            @Override
            public void onSuccess(Object o) {
                answers.add(o);
            }
        }, context);

        // Tag 201 is on more posts than one page holds.
        presenter.getTagRelateArticle(0, "201", context);
        Backend.await(() -> answers.size() == 1);
        // The cast is unchecked, which is what the suppression covers; the first page must be a
        // full page of 10 articles.
        List<Article> first = (List<Article>) answers.get(0);
        assertEquals(10, first.size());

        // Offset 10 starts right after the 10 articles of the first page.
        presenter.getTagRelateArticle(10, "201", context);
        Backend.await(() -> answers.size() == 2);
        Set<String> titles = new HashSet<>();
        for (Article a : first) titles.add(a.getTitle());
        List<Article> second = (List<Article>) answers.get(1);
        assertFalse(second.isEmpty());
        // Set.add returns false for a title already present, so any second-page article whose
        // title repeats a first-page title fails the test.
        for (Article a : second) assertTrue(titles.add(a.getTitle()));

        // Past the end the view is told that everything is loaded.
        presenter.getTagRelateArticle(1000, "201", context);
        Backend.await(() -> answers.size() == 3);
        // Past the end the payload is the string "none" rather than a list, which is why the
        // recorded answers are kept as Object.
        assertEquals("none", answers.get(2));
    }
}
