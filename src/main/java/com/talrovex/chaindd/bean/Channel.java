package com.talrovex.chaindd.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A market channel in the quotes channel list, stored by greenDAO in the CHANNEL table. order is
 * the display position; lists are read in ascending order.
 */
@Entity
public class Channel {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int order;
    @Generated(hash = 524796710)
    public Channel(Long id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }
    @Generated(hash = 459652974)
    public Channel() {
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
    public int getOrder() {
        return this.order;
    }
    public void setOrder(int order) {
        this.order = order;
    }
}
