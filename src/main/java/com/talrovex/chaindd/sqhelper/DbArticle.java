package com.talrovex.chaindd.sqhelper;

/**
 * One row of the recent_read_articles table: the few article fields needed to list a recently
 * read article and open it again by its guid.
 */
public class DbArticle {

    private int guid;
    private String title;
    /**
     * Stored in the thumb_img column.
     */
    private String thumbImg;
    private String author;
    /**
     * Publish time of the article, as given by the server.
     */
    private long time;
    /**
     * Stored in the num_read column.
     */
    private int numRead;

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNumRead() {
        return numRead;
    }

    public void setNumRead(int numRead) {
        this.numRead = numRead;
    }
}
