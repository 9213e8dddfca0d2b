/*
 * Queues background work that switches the notification listener component InterceptService off
 * and then back on, to make it rebind. startSyn enqueues an empty Intent under a fixed job id, and
 * onHandleWork runs the toggle once for each queued Intent.
 */
package com.yolanda.health.qingniuplus.wristband.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.torravel.health.wristband.service.InterceptService;

public class NotificationCollectorMonitorService extends JobIntentService {

    private static final String TAG = NotificationCollectorMonitorService.class.getSimpleName();

    /**
     * JobIntentService needs the same job id for every enqueue of this class.
     */
    private static final int JOB_ID = 10003;

    public static void startSyn(Context context) {
        enqueueWork(context, NotificationCollectorMonitorService.class, JOB_ID,
                new Intent(context, NotificationCollectorMonitorService.class ));
    }

    /**
     * 重新绑定
     */
    private void toggleNotificationListenerService() {
        ComponentName componentName = new ComponentName(this, InterceptService.class);
        PackageManager packageManager = getPackageManager();
        // Disabling first and then enabling changes the component's state twice; DONT_KILL_APP
        // keeps the app process running through both changes.
        packageManager.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The Intent carries no data and is not read; each queued item just repeats the toggle.
        toggleNotificationListenerService();
    }
}
