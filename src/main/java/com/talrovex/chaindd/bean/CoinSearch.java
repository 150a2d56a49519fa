package com.talrovex.chaindd.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One coin search keyword, stored by greenDAO in the COIN_SEARCH table. time is when the keyword
 * was last searched, in milliseconds.
 */
@Entity
public class CoinSearch {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private long time;
    @Generated(hash = 1913192624)
    public CoinSearch(Long id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }
    @Generated(hash = 1217551665)
    public CoinSearch() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
