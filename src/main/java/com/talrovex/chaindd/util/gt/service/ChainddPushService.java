package com.talrovex.chaindd.util.gt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service MainActivity hands to Getui's PushManager.initialize, in which the push SDK keeps
 * its connection. The app does no work of its own here.
 */
public class ChainddPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
