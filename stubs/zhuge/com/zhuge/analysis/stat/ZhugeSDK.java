// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis:zhugeio), which no registry here serves.
// It keeps the events in memory and sends nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private final List<String> events = new ArrayList<>();
    private String identity;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /** Sending is not done here: flushing drops the kept events. */
    public synchronized void flush(Context context) {
        events.clear();
    }

    public synchronized void track(Context context, String eventName, JSONObject properties) {
        events.add(eventName);
    }

    public synchronized void identify(Context context, String userId, JSONObject properties) {
        identity = userId;
    }
}
