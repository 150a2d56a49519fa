/*
 * Holds one name string, written through setName and read through getName; it starts as null.
 */
package com.talrovex.chaindd.event;

public class CoinSearchEvent {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
