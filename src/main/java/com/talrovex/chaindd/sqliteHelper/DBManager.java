/*
 * Wraps the shared DBHelper's writable database with insert-if-absent writes, reads and bulk
 * deletes. A download goes through three steps: addDownArticleGuid records post guids with
 * isDownLoad 0, queryGuids lists those still at 0, and addDownArticle stores the serialized
 * Article and sets its flag to 1. getArticle reads the article back, and resetDownGuids returns
 * the flags to 0. Table names are joined into the SQL, so each method needs a table whose columns
 * match its INSERT.
 */
package com.talrovex.chaindd.sqliteHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrovex.chaindd.bean.Article;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager {
    private DBHelper helper;
    private SQLiteDatabase db;


    public DBManager(Context context) {
        helper = DBHelper.getInstance(context);
        // The database is opened once here and every method uses it; after closeDB, calls on this
        // instance reach a closed handle and fail.
        db = helper.getWritableDatabase();
    }

    //插入guid
    public void addGuid(String tableName, String guid) {
        // The existence check and the insert share one transaction, so a guid already in the table
        // is skipped. The VALUES list fits tables that have only _id and guid, such as wordGuid,
        // upvote and downUpvote. An exception is printed and swallowed, and the unmarked
        // transaction rolls back.
        db.beginTransaction();
        try {
            if (!guidIsExist(tableName, guid)) {
                db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?)", new Object[]{guid});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }
    //为粗细文章插入极简的文章信息
    public void addArticle(String tableName, DbArticle article) {
        db.beginTransaction();
        try {
            // The int guid is compared as text, and the VALUES list follows recentArticle's seven
            // columns in order. With no catch, an exception rolls the transaction back and then
            // propagates.
            if (!guidIsExist(tableName, String.valueOf(article.getGuid()))) {
                db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?,?,?,?,?,?)", new Object[]{
                        article.getGuid(),article.getTitle(),article.getThumbImg(),article.getAuthor(),article.getTime(),article.getNumRead()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //添加搜搜历史
    public void addSearchHistory(String keyword) {
        Date date = new Date();
        long currenttime = date.getTime();
        db.beginTransaction();
        try {
        // A new keyword is inserted with the current time in milliseconds. A repeated keyword
        // keeps its row and gets the new time, so it sorts first in querySearchHistory: "btc"
        // saved at time 1000 and searched again at 5000 ends with time 5000.
        if (!keywordIsExist(keyword)) {
            db.execSQL("INSERT INTO " + DBHelper.searchHistory + " VALUES(NULL,?,?)", new Object[]{keyword,currenttime});
        }else {
            Cursor cursor = queryTheCursor(DBHelper.searchHistory);
            try {
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndex("keyword"));
                if (word.equals(keyword)) {
                    String timeString = cursor.getString(cursor.getColumnIndex("time"));
                    ContentValues cv = new ContentValues();
                    cv.put("time",currenttime);
                    db.update(DBHelper.searchHistory,cv,"time=?",new String[]{String.valueOf(timeString)});
                }
            }
            } finally {
            cursor.close();
            }
        }
            db.setTransactionSuccessful();//设置事务完成标志
        }finally{
            db.endTransaction();//结束事务
        }
    }

    //文章数据库添加下载管理表的主键guid
    public void addDownArticleGuid(String tableName, Object object) {
        db.beginTransaction();
        try {
            // object is either a List of Article or a single Article, and any other type fails the
            // cast. Articles whose post guid is 0 are skipped, and each new guid is stored as text
            // with isDownLoad 0. For example, post guids 12, 0 and 12 give one row ("12", 0),
            // because the check sees the first insert within the same transaction.
            if (object instanceof List) {
                List<Article> articleList = (List<Article>) object;
                for (int i = 0; i<articleList.size();i++) {
                    Article article = articleList.get(i);
                    int postguid = article.getPost_guid();
                    if (postguid != 0) {
                        String guid = String.valueOf(postguid);
                        if (!guidIsExist(tableName, guid)) {
                            db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?,?)", new Object[]{guid, 0});
                        }
                    }
                }
            }else {
                Article article = (Article) object;
                int postguid = article.getPost_guid();
                if (postguid != 0) {
                    String guid = String.valueOf(postguid);
                    if (!guidIsExist(tableName, guid)) {
                        db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?,?)", new Object[]{guid, 0});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    //设置所有反了的文章guid isdownload为 1
    public void putDownArticleGuid(String guid) {
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("isDownLoad",1);
            // Every row with this guid is marked downloaded. When addDownArticle calls this, it
            // runs as a nested transaction that commits only with the outer one.
            db.update(DBHelper.downArticleGuid, cv,"guid=?",new String[]{guid});
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }
    //删除guid
    public void deleteGuid(String tableName, String guid) {
        // Removes every row with this guid, outside any transaction.
        db.execSQL("DELETE FROM " + tableName + " WHERE guid=?", new Object[]{guid});
    }

    //判断guid是否已经存在
    public boolean guidIsExist(String tableName, String guid) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + "  WHERE guid = ?", new String[]{guid});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public boolean keywordIsExist(String keyword) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.searchHistory + " WHERE keyword=?", new String[]{keyword});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    //查询所有的极简文章信息
    public List<DbArticle> query() {
        ArrayList<DbArticle> articles = new ArrayList<>();
        Cursor c = queryTheCursor(DBHelper.recentArticle);
        while (c.moveToNext()) {
            DbArticle article = new DbArticle();
            article.setTitle(c.getString(c.getColumnIndex("title")));//title
            article.setGuid(c.getInt(c.getColumnIndex("guid")));//guid
            article.setThumbImg(c.getString(c.getColumnIndex("thumb_img")));//thumb_img
            article.setAuthor(c.getString(c.getColumnIndex("author")));//author
            article.setTime(c.getInt(c.getColumnIndex("time")));//time
            article.setNumRead(c.getInt(c.getColumnIndex("num_read")));//num_read
            // Each row is put at index 0, so the list reverses the cursor's order; for this
            // unordered scan that is normally insertion order, which puts the last-inserted
            // article first.
            articles.add(0 , article);
        }
        c.close();
        return articles;
    }

    /**
     * Returns every row of the table; the caller must close the cursor.
     */
    private Cursor queryTheCursor(String tableName) {
        return db.rawQuery("SELECT * FROM " + tableName, null);
    }

    //查询搜索历史条数
    public List<String> querySearchHistory() {
        ArrayList<String> strings = new ArrayList<>();
        // Returns at most the ten keywords with the latest time, newest first.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.searchHistory + " ORDER BY TIME DESC LIMIT 10", null);
        while (cursor.moveToNext()) {
            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            strings.add(keyword);
        }
        cursor.close();
        return strings;
    }

    //下载的guids
    public List<String> queryGuids() {
        ArrayList<String> guids = new ArrayList<>();
        // A guid with isDownLoad 0 was recorded by addDownArticleGuid but has not yet been stored
        // by addDownArticle, or was reset by resetDownGuids.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.downArticleGuid + "  WHERE isDownLoad = ?", new String[]{String.valueOf(0)});
        while (cursor.moveToNext()) {
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            guids.add(guid);
        }
        cursor.close();
        return guids;
    }

    //将Object转为byte[]
    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(obj);
        return out.toByteArray();    //转换为byte数组
    }
    //byte[]转Object
    public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ObjectInputStream is = new ObjectInputStream(in);
        // Throws ClassNotFoundException when the stored class can't be loaded, and IOException
        // when the bytes are not a serialized stream.
        return is.readObject();
    }

    //为所有下载的数据添加
    public void addDownArticle(String tableName, String guid, Article content) {
        db.beginTransaction();
        try {
            // The blob insert and the flag update share one transaction, so both commit, or both
            // roll back after any exception is printed, including one from serialize. A guid that
            // is already stored is left as it is, and its content is not refreshed.
            if (!guidIsExist(tableName, guid)) {
                db.execSQL("INSERT INTO " + tableName + " VALUES(NULL,?,?)", new Object[]{guid, serialize(content)});
                putDownArticleGuid(guid);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    //根据guid读取缓存的文章信息，返回的类型为Article
    public Article getArticle(String guid) {
        String sql = "SELECT * FROM " + DBHelper.downLoadArticles + "  WHERE guid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{guid});
        Article article = null;

        if (cursor != null) {
            // If several rows share the guid, the last one that deserializes wins. A row that
            // fails is printed and skipped, and null is returned when nothing matches.
            while (cursor.moveToNext()) {
                byte[] in = cursor.getBlob(cursor.getColumnIndex("article"));
                try {
                    article = (Article) deserialize(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }

        return article;
    }

    //清除所有的最近阅读文章
    public void deleteRecent () {
        db.delete(DBHelper.recentArticle,null,null);
    }

//清除所有搜索历史
    public void deleteSearchHistory() {
        db.delete(DBHelper.searchHistory,null,null);
    }

    //清除所有缓存信息
    public void clearCache() {
        // Clears four tables, and each delete commits on its own; wordGuid, upvote, downUpvote and
        // channelmanager keep their rows.
        db.delete(DBHelper.recentArticle,null,null);
        db.delete(DBHelper.downLoadArticles,null,null);
        db.delete(DBHelper.downArticleGuid,null,null);
        db.delete(DBHelper.searchHistory,null,null);
    }
//    将已下载的guid重置为未下载，保留guid
    public void resetDownGuids() {
        Cursor cursor = queryTheCursor(DBHelper.downArticleGuid);
        while (cursor.moveToNext()) {
            // The flag is read as text and compared with "1"; matching guids are set back to 0, so
            // queryGuids lists them again.
            if (cursor.getString(cursor.getColumnIndex("isDownLoad")).equals(String.valueOf(1))) {
                String guid = cursor.getString(cursor.getColumnIndex("guid"));
                ContentValues cv = new ContentValues();
                cv.put("isDownLoad",0);
                db.update(DBHelper.downArticleGuid, cv,"guid=?",new String[]{guid});
            }
        }
        cursor.close();
    }
    // 关闭数据库
    public void closeDB() {
        db.close();
    }
}
