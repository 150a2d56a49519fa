/*
 * Exercises DbManager against a Robolectric app's database. Guid sets are named by table (upvote,
 * downUpvote) and have add, exists and delete. The recently read list is written by addArticle and
 * read by query.
 */
package com.talrovex.chaindd.sqhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void storesAndReadsBackAnUpvote() {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication());
        assertFalse(db.guidIsExist("upvote", "1001"));
        db.addGuid("upvote", "1001");
        // The same guid is added twice and then deleted once, and it must be absent afterwards, so
        // a repeated add leaves no second copy behind the delete.
        db.addGuid("upvote", "1001");
        assertTrue(db.guidIsExist("upvote", "1001"));
        // An upvote is not a downvote: the tables are apart.
        assertFalse(db.guidIsExist("downUpvote", "1001"));
        db.deleteGuid("upvote", "1001");
        assertFalse(db.guidIsExist("upvote", "1001"));
    }

    @Test
    public void storesAndReadsBackRecentlyReadArticles() {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication());
        db.addArticle("recent_read_articles", article(7, "First"));
        db.addArticle("recent_read_articles", article(8, "Second"));
        // Guid 7 comes again, and query is expected to give two rows, 8 before 7, with 7 still
        // titled First. The repeat neither adds a row, nor replaces the stored one, nor moves it
        // ahead of 8.
        db.addArticle("recent_read_articles", article(7, "First again"));
        List<DbArticle> read = db.query();
        assertEquals(2, read.size());
        assertEquals(8, read.get(0).getGuid());
        assertEquals("Second", read.get(0).getTitle());
        assertEquals("First", read.get(1).getTitle());
        // The time set by article() comes back unchanged as a long.
        assertEquals(1700000000L, read.get(1).getTime());
    }

    private static DbArticle article(int guid, String title) {
        DbArticle article = new DbArticle();
        article.setGuid(guid);
        article.setTitle(title);
        article.setAuthor("Ann");
        article.setTime(1700000000L);
        return article;
    }
}
