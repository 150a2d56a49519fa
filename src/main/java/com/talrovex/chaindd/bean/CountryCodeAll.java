/*
 * Serializable wrapper holding two lists of CountryCode, hot and all; both stay null until set,
 * and the getters return the stored list itself.
 */
package com.talrovex.chaindd.bean;

import java.io.Serializable;
import java.util.List;

public class CountryCodeAll implements Serializable {

    private List<CountryCode> hot;

    private List<CountryCode> all;

    public List<CountryCode> getHot() {
        return hot;
    }

    public void setHot(List<CountryCode> hot) {
        this.hot = hot;
    }

    public List<CountryCode> getAll() {
        return all;
    }

    public void setAll(List<CountryCode> all) {
        this.all = all;
    }
}
