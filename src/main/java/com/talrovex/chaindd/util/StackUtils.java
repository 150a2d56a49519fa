package com.talrovex.chaindd.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Questions about the app's activity back stack.
 */
public class StackUtils {

    private StackUtils() {
    }

    /**
     * Whether the app's tasks hold more than one activity, i.e. the current activity is not the
     * last one and pressing back would reveal another activity of the app.
     */
    public static boolean isExistAty(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        int count = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                try {
                    count += task.getTaskInfo().numActivities;
                } catch (IllegalArgumentException e) {
                    // The task went away while it was being read.
                }
            }
        } else {
            // Since API 21 this returns only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                count = tasks.get(0).numActivities;
            }
        }
        return count > 1;
    }
}
