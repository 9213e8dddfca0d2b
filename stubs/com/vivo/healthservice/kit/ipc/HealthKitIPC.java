// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit.ipc;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.healthservice.ipc.IDataManager;
import com.vivo.healthservice.ipc.IHealthManager;

/**
 * Link to the vivo health service app. It binds only when that app is installed; it is not on this
 * device, so init() reports false and there is no manager to call.
 */
public class HealthKitIPC {
    public static final String SERVICE_PACKAGE = "com.vivo.healthservice";

    private final Context context;
    private IDataManager dataManager;
    private IHealthManager healthManager;

    public HealthKitIPC(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** Whether the link to the health service is up. */
    public boolean init() {
        if (dataManager != null && healthManager != null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // The service app exists, but its binder interface is not available to this stand-in.
        return false;
    }

    public IDataManager getDataManager() {
        return dataManager;
    }

    public IHealthManager getHealthManager() {
        return healthManager;
    }
}
