/*
 * Wraps any payload with an integer type taken from the TYPE_ constants. Ordering, equality and
 * the hash all use only type, so sorting arranges items by type and a set keeps at most one item
 * per type.
 */
package com.talrovex.chaindd.ui.fragment;

public class SynthesisObject implements Comparable<SynthesisObject> {

    public static final int TYPE_INDEX = 0;//指数
    public static final int TYPE_MENU = 1;
    public static final int TYPE_OTC_PREMIUM = 2;//场外报价
    public static final int TYPE_QUOTE_CHANGE = 3;//场内报价
    public static final int TYPE_VOLUME_DEAL = 4;//交易量
    public static final int TYPE_RECOMMEND = 5;//推荐

    Object object;
    int type;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(SynthesisObject o) {
        if (this.type > o.type) {
            return 1;
        } else if (this.type == o.type) {
            return 0;
        }
        return -1;
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SynthesisObject) {
            SynthesisObject t = (SynthesisObject) obj;
            return type == t.type;
        } else {
            return super.equals(obj);
        }
    }
}
