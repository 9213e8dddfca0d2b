package com.dravanex.base.qnbaselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.yolanda.health.qnbaselibrary.QNUtils;

import java.util.List;

/**
 * Service state checks.
 */
public final class QNServiceUtils {

    private QNServiceUtils() {
    }

    /** Whether a service of this class name is running in the app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) QNUtils.getInstance().getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
