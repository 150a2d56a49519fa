package com.talrovex.chaindd.util.gt.service;

import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.talrovex.chaindd.event.UsuallyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives Getui's pushes (registered with PushManager.registerPushIntentService). A push arrives
 * as an intent whose EXTRA_PAYLOAD holds the push JSON (push_type, post_guid, url or guid); it is
 * posted as a UsuallyEvent of type PUSH, which MainActivity.pushResout routes to its screen.
 */
public class IntentService extends GTIntentService {

    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (!TextUtils.isEmpty(payload)) {
            // Posted on the main thread, so the receiver may open a screen directly.
            EventBus.getDefault().post(new UsuallyEvent(payload, UsuallyEvent.PUSH));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
