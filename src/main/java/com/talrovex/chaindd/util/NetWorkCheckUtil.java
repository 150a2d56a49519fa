package com.talrovex.chaindd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Reads the device's current connectivity from ConnectivityManager on every call; nothing is
 * cached. init must run first (ChainddApplication does it); before that every check returns false.
 */
public class NetWorkCheckUtil {
    private Context mContext;

    private NetWorkCheckUtil() {
    }

    private static class SingletonHolder {
        private static final NetWorkCheckUtil instance = new NetWorkCheckUtil();
    }

    public static NetWorkCheckUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // The application context, so no Activity is kept by the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Whether the active network can reach the internet. Internet validation is not required, so
     * a network behind a captive portal still counts as connected.
     */
    public boolean checkNet() {
        ConnectivityManager cm = getManager();
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = getActiveCapabilities(cm);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the active network is a connected Wi-Fi network.
     */
    public boolean isWifi() {
        return isActiveTransport(NetworkCapabilities.TRANSPORT_WIFI, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Whether the active network is a connected cellular (mobile data) network.
     */
    public boolean isMobile() {
        return isActiveTransport(NetworkCapabilities.TRANSPORT_CELLULAR, ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isActiveTransport(int transport, int legacyType) {
        ConnectivityManager cm = getManager();
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = getActiveCapabilities(cm);
            return capabilities != null && capabilities.hasTransport(transport);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == legacyType;
    }

    private NetworkCapabilities getActiveCapabilities(ConnectivityManager cm) {
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    private ConnectivityManager getManager() {
        if (mContext == null) {
            return null;
        }
        return (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
