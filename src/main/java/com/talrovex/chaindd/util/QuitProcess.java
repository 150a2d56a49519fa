package com.talrovex.chaindd.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.lang.ref.WeakReference;

/**
 * Ends the app: finishes the caller's activity task and kills the process.
 */
public class QuitProcess {
    private static final QuitProcess instance = new QuitProcess();
    /**
     * The activity of the latest getInstance call, held weakly so it is never leaked.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private QuitProcess() {
    }

    public static QuitProcess getInstance(Context context) {
        if (context instanceof Activity) {
            instance.mActivity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    /**
     * Finishes the activity given to getInstance with every activity below it in its task, then
     * kills this process, which also ends the app's services.
     */
    public void quit() {
        Activity activity = mActivity.get();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
