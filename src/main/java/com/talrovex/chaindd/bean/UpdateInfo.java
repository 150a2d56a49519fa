package com.talrovex.chaindd.bean;

/**
 * Latest app version from v1/utilities/new_version. device is the platform the version is for
 * ("android" here), and version is compared with the installed version name.
 */
public class UpdateInfo {
    private String device;
    private String version;

    public String getDevice() {
        return device;
    }

    public String getVersion() {
        return version;
    }
}
