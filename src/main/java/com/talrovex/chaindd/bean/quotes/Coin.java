/*
 * Holds one coin entry as a mutable data object whose fields are read and written only through
 * plain getters and setters, with no validation or derived values. Of the two constructors, the
 * five-argument one fills autoId, coin_name, order, coin_show and id, and leaves the other fields
 * null and isHave false.
 */
package com.talrovex.chaindd.bean.quotes;

public class Coin {

    private Long autoId;
    private int order;
    private String id;
    private String coin_name;
    private String coin_show;
    /**
     * Typed as Object, so any value stored here comes back unchanged and callers must check its
     * type themselves; time_updated works the same way.
     */
    private Object time_created;
    private Object time_updated;
    private String coin_paper;
    private String summary;

    /**
     * Exposed through isHave() and setHave(); neither constructor sets it, so a new Coin starts
     * with false until setHave is called.
     */
    private boolean isHave;

    /**
     * The argument order differs from the field order: coin_name comes before order, and id is
     * last, so swapping two String arguments still compiles.
     */
    public Coin(Long autoId, String coin_name, int order, String coin_show, String id) {
        this.autoId = autoId;
        this.coin_name = coin_name;
        this.order = order;
        this.coin_show = coin_show;
        this.id = id;
    }

    public Coin() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public String getCoin_show() {
        return coin_show;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public Object getTime_created() {
        return time_created;
    }

    public void setTime_created(Object time_created) {
        this.time_created = time_created;
    }

    public Object getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(Object time_updated) {
        this.time_updated = time_updated;
    }

    public String getCoin_paper() {
        return coin_paper;
    }

    public void setCoin_paper(String coin_paper) {
        this.coin_paper = coin_paper;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }
}
