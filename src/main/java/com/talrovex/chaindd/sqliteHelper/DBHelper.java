/*
 * Defines the SQLite schema of businessValue.db in eight tables: followed, recently read,
 * downloaded and upvoted article guids, downloaded article data, search history and channel data.
 * The public constants are the table names that DBManager puts into its SQL. onCreate builds every
 * table on a fresh install, and onUpgrade adds only the tables that later versions introduced.
 */
package com.talrovex.chaindd.sqliteHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
    /**
     * Raising this number makes Android call onUpgrade on the next open, with the stored version
     * as oldVersion.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String wordGuid = "word_guid";//关注文章的guid
    public static final String recentArticle = "recent_read_articles";// 最近阅读文章的guid
    public static final String downArticleGuid = "down_article_guid";//下载文章的guid
    public static final String downLoadArticles = "down_load_articles";//所有下载文章的数据
    public static final String upvote = "upvote";//链接赞点击的guid
    public static final String searchHistory = "searchHistory";//搜索历史
    public static final String downUpvote = "downUpvote";//离线赞状态的guid
    public static final String CHANNELMANAGER = "channelmanager";//频道管理的数据

    private static DBHelper instance;
    private static final String DATABASE_NAME = "businessValue.db";

    public DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Keeps the first helper it builds and returns that helper on later calls, whatever context
     * they pass.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ wordGuid +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid TEXT" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ recentArticle +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid INTEGER," + "title TEXT," + "thumb_img TEXT," + "author TEXT," + "time INTEGER," + "num_read INTEGER" + ")");
        // SQLite gives the declared type String numeric affinity, so a digit-only guid such as
        // "42" is stored as the number 42. A guid=? comparison still matches, because the bound
        // text takes on the column's affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ downArticleGuid +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid String," + "isDownLoad INTEGER" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ downLoadArticles +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid String," + "article String" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ upvote +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid String" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ searchHistory +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "keyword String,"+"time Integer" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ downUpvote +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid String" + ")");

        // Only onCreate creates channelmanager, so a database upgraded from version 1 or 2 does
        // not get this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ CHANNELMANAGER+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "guid String,"+"title String,"+"summary String,"+"time_created String,"+"slug String,"+"comment_num String,"
                + "logo String," + "main String," + "isVisible String," + "selects String" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break and falls into case 2, so a version 1 database gets searchHistory
        // and downUpvote while a version 2 database gets only downUpvote. IF NOT EXISTS makes
        // either step harmless when the table is already there.
        switch (oldVersion) {
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS "+ searchHistory +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "keyword String,"+"time Integer" + ")");
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS "+ downUpvote +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "guid String" + ")");
                break;
            default:
                break;
        }

    }
}
