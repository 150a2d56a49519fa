package com.talrovex.chaindd.util;

/**
 * Static shortcuts to facts about the installed app. Both read through Utils, whose context
 * ChainddApplication sets.
 */
public class ApplicationUtil {

    private ApplicationUtil() {
    }

    /**
     * The installed versionName, e.g. "3.2.0"; null if the package info cannot be read.
     */
    public static String getVersionName() {
        return Utils.getInstance().getAppVersionName();
    }

    /**
     * The app's device id (Utils.getDeviceId), the same value for the whole process.
     */
    public static String getDeviceId() {
        return Utils.getInstance().getDeviceId();
    }
}
