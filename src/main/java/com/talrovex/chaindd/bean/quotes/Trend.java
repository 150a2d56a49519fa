package com.talrovex.chaindd.bean.quotes;

/**
 * One point of a trend line. time is in seconds. A pair's trend fills price, while the index
 * trend (v2/digiccy/exponential) fills exponent.
 */
public class Trend {
    private long time;
    private double price;
    private double exponent;

    public long getTime() {
        return time;
    }

    public double getPrice() {
        return price;
    }

    public double getExponent() {
        return exponent;
    }
}
