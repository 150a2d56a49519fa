/*
 * Holds a class name and a coin_show value. Both are given to the constructor and can be changed
 * later through setters. With no no-argument constructor, each instance starts with both values
 * supplied.
 */
package com.talrovex.chaindd.event;

public class CoinEvent {
    String className;
    String coinShow;


    public CoinEvent(String className, String coinShow) {
        this.className = className;
        this.coinShow = coinShow;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCoinShow() {
        return coinShow;
    }

    public void setCoinShow(String coinShow) {
        this.coinShow = coinShow;
    }
}
