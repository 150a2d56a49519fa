/*
 * Defines the schema of the plain SQLite database businessValue.db, version 4, which holds
 * upvotes, search history, recently read and downloaded articles, short-post ids and channel
 * records. onCreate builds every table for a new install, and onUpgrade adds the tables that older
 * versions lacked. Every statement uses CREATE TABLE IF NOT EXISTS, so it does nothing when the
 * table is already there. The public string constants give each table's name.
 */
package com.talrovex.chaindd.sqhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper instance;

    /**
     * Creates one helper on the first call and returns it afterwards; the public constructor still
     * lets callers build others.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    private static final String DATABASE_NAME = "businessValue.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 4;    //版本号

    // 相当于sql中的表名
    public static final String upvote = "upvote";               //点赞表
    public static final String searchHistory = "searchHistory";              //搜索记录

    public static final String coinSearchHistory = "coinSearchHistory";  //搜币


    public static final String recentArticle = "recent_read_articles";  // 最近阅读表
    public static final String downArticleGuid = "down_article_guid";

    public static final String downLoadArticles = "down_load_articles";
    public static final String downUpvote = "downUpvote";

    // 短文
    public static final String wordGuid = "word_guid";
    public static final String wordDownUpvote = "wordDownUpvote";

    //频道管理
    public static final String CHANNELMANAGER = "channelmanager";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets every table here at once, so onUpgrade is not run for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + wordGuid + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid TEXT" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + wordDownUpvote + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid TEXT" +
                ")");
        // 表名为recent_read_articles
        db.execSQL("CREATE TABLE IF NOT EXISTS " + recentArticle + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "guid INTEGER," +
                "title TEXT," +  // title 文本
                "thumb_img TEXT," +
                "author TEXT," +
                "time INTEGER," +  // 时间
                "num_read INTEGER" +
                ")"
        );

        db.execSQL("CREATE TABLE IF NOT EXISTS " + downArticleGuid + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "guid String," +
                "isDownLoad INTEGER" +
                ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + downLoadArticles + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "guid String," +
                "article String" +
                ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + upvote + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "guid String" +
                ")"
        );

        db.execSQL("CREATE TABLE IF NOT EXISTS " + searchHistory + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "keyword String," +  // 关键词
                "time Integer" +
                ")"
        );

        db.execSQL("CREATE TABLE IF NOT EXISTS " + coinSearchHistory + "(" +  // 表头信息
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                "keyword String," +  // 关键词
                "time Integer" +
                ")"
        );

        db.execSQL("CREATE TABLE IF NOT EXISTS " + downUpvote + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid String" +
                ")");
        // Every channel column, including the flags, is declared with the same String type name.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CHANNELMANAGER + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid String," +
                "title String," +
                "summary String," +
                "time_created String," +
                "slug String," +
                "comment_num String," +
                "logo String," +
                "main String," +
                "isVisible String," +
                "selects String" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch runs the steps for one starting version, then every listed case falls through
        // to the shared step below: from 1 it adds searchHistory, downUpvote and wordDownUpvote,
        // from 2 it adds downUpvote and wordDownUpvote, and from 3 only wordDownUpvote.
        switch (oldVersion) {
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS " + searchHistory + "(" +  // 表头信息
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +  // 设置自增长
                        "keyword String," +  // 关键词
                        "time Integer" +
                        ")"
                );

                db.execSQL("CREATE TABLE IF NOT EXISTS " + downUpvote + "(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "guid String" +
                        ")");
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS " + downUpvote + "(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "guid String" +
                        ")");
                break;
            case 3:
                break;
            // Any oldVersion not listed returns with no changes, so a new database version needs
            // its own case here to reach the shared step.
            default:
                return;
        }

        // Every listed upgrade path needs this table, so it sits after the switch rather than in
        // each case.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + wordDownUpvote + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "guid TEXT" +
                ")");
    }
}
