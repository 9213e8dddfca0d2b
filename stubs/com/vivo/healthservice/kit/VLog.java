// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit;

import android.util.Log;

public final class VLog {
    private static final String PREFIX = "HealthKit-";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
