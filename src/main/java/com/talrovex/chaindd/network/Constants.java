package com.talrovex.chaindd.network;

/**
 * Settings of the network layer. Each one can be changed with a system property of the same name in
 * lower case (for example -Dchaindd.base_url=...), so that a run can point the app at another server.
 */
public class Constants {
    /**
     * The app's backend. The default is the stand-in server on this machine (stubs/server).
     */
    public static final String BASE_URL = System.getProperty("chaindd.base_url", "http://127.0.0.1:8765/");
    /**
     * Where requests to the outside hosts that the services name in full (search, recommendation,
     * WeChat OAuth) are sent instead, keeping their paths. Empty sends them to their own hosts.
     */
    public static final String OUTSIDE_HOSTS_URL = System.getProperty("chaindd.outside_hosts_url", BASE_URL);
    public static final boolean DEBUG = Boolean.parseBoolean(System.getProperty("chaindd.debug", "false"));
    // Client credentials sent to the backend's login calls.
    public static final String APP_KEY = System.getProperty("chaindd.app_key", "chaindd-android");
    public static final String APP_SECRET = System.getProperty("chaindd.app_secret", "");
    public static final String WECHAT_APP_ID = System.getProperty("chaindd.wechat_app_id", "");
    public static final String WECHAT_APP_SECRET = System.getProperty("chaindd.wechat_app_secret", "");
    public static final String QQ_APP_ID = System.getProperty("chaindd.qq_app_id", "");
}
