/*
 * Carries an int type fixed at construction, and the static WIFI, MOBILE and NO fields hold 0, 1
 * and 2 as the values to compare it with.
 */
package com.talrovex.chaindd.event;

public class NetworkChangeEvent {


    int type;

    public static int WIFI = 0;
    public static int MOBILE = 1;
    public static int NO = 2;

    public NetworkChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
