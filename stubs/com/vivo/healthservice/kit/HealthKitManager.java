// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit;

import android.content.Context;

import com.vivo.healthservice.kit.controller.PermissionController;
import com.vivo.healthservice.kit.controller.RecordController;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

public final class HealthKitManager {
    private static volatile HealthKitManager instance;

    private final PermissionController permissionController;
    private final RecordController recordController;

    private HealthKitManager(Context context) {
        HealthKitIPC ipc = new HealthKitIPC(context);
        permissionController = new PermissionController(ipc);
        recordController = new RecordController(ipc);
    }

    public static HealthKitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HealthKitManager.class) {
                if (instance == null) {
                    instance = new HealthKitManager(context);
                }
            }
        }
        return instance;
    }

    public PermissionController getPermissionController() {
        return permissionController;
    }

    public RecordController getRecordController() {
        return recordController;
    }
}
