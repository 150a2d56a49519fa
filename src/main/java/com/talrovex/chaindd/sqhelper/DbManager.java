package com.talrovex.chaindd.sqhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrovex.chaindd.bean.Article;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the plain SQLite tables of DBHelper (businessValue.db): the local vote guids,
 * the recently read articles, the guids of articles to download, the downloaded articles and the
 * search history.
 * <p>
 * Callers pass the DBHelper table names as strings; all values are bound as parameters.
 */
public class DbManager {

    /**
     * At most this many search keywords are kept and listed.
     */
    private static final int SEARCH_HISTORY_LIMIT = 10;

    private final DBHelper helper;

    public DbManager(Context context) {
        helper = DBHelper.getInstance(context);
        // Opens (and creates or upgrades) the database right away.
        helper.getWritableDatabase();
    }

    /**
     * The helper keeps one open database and returns it on each call. After closeDB it opens the
     * file again, so a late call from a background thread does not hit a closed database.
     */
    private SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /**
     * Whether the table holds a row with this guid. A null guid is never stored, so it gives
     * false.
     */
    public boolean guidIsExist(String tableName, String guid) {
        if (guid == null) {
            return false;
        }
        Cursor cursor = getDb().rawQuery("SELECT 1 FROM " + tableName + " WHERE guid = ? LIMIT 1",
                new String[]{guid});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the guid once; a guid already in the table is not added again.
     */
    public void addGuid(String tableName, String guid) {
        if (guid == null) {
            return;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            if (!guidIsExist(tableName, guid)) {
                ContentValues values = new ContentValues();
                values.put("guid", guid);
                db.insert(tableName, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row of the table with this guid.
     */
    public void deleteGuid(String tableName, String guid) {
        if (guid == null) {
            return;
        }
        getDb().delete(tableName, "guid = ?", new String[]{guid});
    }

    /**
     * Stores a recently read article once per guid. Only the recent_read_articles table has the
     * article columns.
     */
    public void addArticle(String tableName, DbArticle article) {
        if (article == null) {
            return;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            if (!guidIsExist(tableName, String.valueOf(article.getGuid()))) {
                ContentValues values = new ContentValues();
                values.put("guid", article.getGuid());
                values.put("title", article.getTitle());
                values.put("thumb_img", article.getThumbImg());
                values.put("author", article.getAuthor());
                values.put("time", article.getTime());
                values.put("num_read", article.getNumRead());
                db.insert(tableName, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All recently read articles, the most recently added first.
     */
    public List<DbArticle> query() {
        List<DbArticle> articles = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT guid, title, thumb_img, author, time, num_read FROM "
                + DBHelper.recentArticle + " ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                DbArticle article = new DbArticle();
                article.setGuid(cursor.getInt(0));
                article.setTitle(cursor.getString(1));
                article.setThumbImg(cursor.getString(2));
                article.setAuthor(cursor.getString(3));
                article.setTime(cursor.getLong(4));
                article.setNumRead(cursor.getInt(5));
                articles.add(article);
            }
        } finally {
            cursor.close();
        }
        return articles;
    }

    /**
     * Removes all recently read articles.
     */
    public void deleteRecent() {
        getDb().delete(DBHelper.recentArticle, null, null);
    }

    /**
     * Records the guids of articles to download later, each with isDownLoad 0 (not downloaded
     * yet). The item is either one Article or a List holding Articles; anything else, null, other
     * list elements and articles with guid 0 are skipped. A guid already recorded is not added
     * again.
     */
    public void addDownArticleGuid(String tableName, Object item) {
        List<Article> articles = new ArrayList<>();
        if (item instanceof Article) {
            articles.add((Article) item);
        } else if (item instanceof List) {
            for (Object element : (List<?>) item) {
                if (element instanceof Article) {
                    articles.add((Article) element);
                }
            }
        }
        if (articles.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (Article article : articles) {
                int postGuid = article.getPost_guid();
                if (postGuid == 0) {
                    continue;
                }
                String guid = String.valueOf(postGuid);
                if (!guidIsExist(tableName, guid)) {
                    ContentValues values = new ContentValues();
                    values.put("guid", guid);
                    values.put("isDownLoad", 0);
                    db.insert(tableName, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The downloaded copy of an article, or null when none is stored or it cannot be read. The
     * article column holds the Java-serialized Article.
     */
    public Article getArticle(String guid) {
        if (guid == null) {
            return null;
        }
        Cursor cursor = getDb().rawQuery("SELECT article FROM " + DBHelper.downLoadArticles
                + " WHERE guid = ? ORDER BY _id DESC LIMIT 1", new String[]{guid});
        try {
            if (cursor.moveToFirst() && cursor.getType(0) == Cursor.FIELD_TYPE_BLOB) {
                return deserializeArticle(cursor.getBlob(0));
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    private static Article deserializeArticle(byte[] bytes) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = in.readObject();
            return object instanceof Article ? (Article) object : null;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Saves a search keyword with the current time. A keyword already saved keeps its row and
     * gets the new time, so it is listed first again. Only the newest keywords are kept.
     */
    public void addSearchHistory(String keyword) {
        if (keyword == null) {
            return;
        }
        long now = System.currentTimeMillis();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("time", now);
            int updated = db.update(DBHelper.searchHistory, values, "keyword = ?", new String[]{keyword});
            if (updated == 0) {
                values.put("keyword", keyword);
                db.insert(DBHelper.searchHistory, null, values);
            }
            // Drops the rows beyond the newest SEARCH_HISTORY_LIMIT keywords.
            db.execSQL("DELETE FROM " + DBHelper.searchHistory + " WHERE _id NOT IN (SELECT _id FROM "
                    + DBHelper.searchHistory + " ORDER BY time DESC, _id DESC LIMIT " + SEARCH_HISTORY_LIMIT + ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The saved search keywords, newest first.
     */
    public List<String> querySearchHistory() {
        List<String> keywords = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT keyword FROM " + DBHelper.searchHistory
                + " ORDER BY time DESC, _id DESC LIMIT " + SEARCH_HISTORY_LIMIT, null);
        try {
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keywords;
    }

    /**
     * Removes all saved search keywords.
     */
    public void deleteSearchHistory() {
        getDb().delete(DBHelper.searchHistory, null, null);
    }

    /**
     * Removes one saved search keyword.
     */
    public void deleteSearchHistory(String keyword) {
        if (keyword == null) {
            return;
        }
        getDb().delete(DBHelper.searchHistory, "keyword = ?", new String[]{keyword});
    }

    /**
     * Clears the cached data: recently read articles, downloaded articles, the download guid list
     * and the search history. The local vote tables are kept.
     */
    public void clearCache() {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            db.delete(DBHelper.recentArticle, null, null);
            db.delete(DBHelper.downLoadArticles, null, null);
            db.delete(DBHelper.downArticleGuid, null, null);
            db.delete(DBHelper.searchHistory, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Closes the database. A later call on this manager opens it again.
     */
    public void closeDB() {
        helper.close();
    }
}
