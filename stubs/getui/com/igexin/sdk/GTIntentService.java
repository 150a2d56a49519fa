// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService, the base of the app's push
// message service. No pushes arrive here, so it receives nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
