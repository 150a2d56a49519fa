package com.talrovex.chaindd.bean;

/**
 * Brand (program) a video belongs to; Video.getBrand returns the first one.
 */
public class Brand {

    private String brand_name;

    public String getBrand_name() {
        return brand_name;
    }
}
