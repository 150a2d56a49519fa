/*
 * Holds a single name string, set after construction through setName, since only the default
 * constructor exists.
 */
package com.talrovex.chaindd.event;

public class AuthorEvnet {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
