package com.dravanex.base.qnbaselibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.yolanda.health.qnbaselibrary.QNUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity stack that QNUtils records.
 */
public final class QNActivityUtils {

    private QNActivityUtils() {
    }

    /** The activity that last came to the top, or null when none is alive. */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = QNUtils.getInstance().getTopActivityWeakRef();
        Activity top = ref == null ? null : ref.get();
        if (top != null && !top.isFinishing()) {
            return top;
        }
        List<Activity> list = QNUtils.getInstance().getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return top;
    }

    /** Whether an activity of this class name is alive in the stack. */
    public static boolean isActivityLaunch(String className) {
        for (Activity activity : QNUtils.getInstance().getActivityList()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivities() {
        List<Activity> list = new ArrayList<>(QNUtils.getInstance().getActivityList());
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /**
     * Whether the app's process is not in the foreground; when the system gives no answer, whether
     * no activity is shown.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return QNUtils.getInstance().getShowNum() <= 0;
    }
}
